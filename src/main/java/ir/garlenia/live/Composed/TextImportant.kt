/*
 * Shows one bold, underlined line of text in the theme's primary color at 16 sp.
 */
package ir.garlenia.live.Composed

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun TextImportant(text: String) {
    // TextAlign.End follows layout direction, so lines align left under RTL and right under LTR;
    // the bottom padding exceeds the rest.
    Text(
        text, modifier = Modifier
            .padding(start = 10.dp, top = 5.dp, end = 5.dp, bottom = 15.dp)
        ,
        color = MaterialTheme.colorScheme.primary,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        textDecoration = TextDecoration.Underline,
        textAlign = TextAlign.End
    )
}
