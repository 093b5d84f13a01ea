/*
 * Renders small extra-bold text in a given color, by default the theme's primary color, with the
 * same fixed padding as TextError.
 */
package ir.garlenia.live.Composed

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun TextFourth(text:String,color: Color = MaterialTheme.colorScheme.primary,modifier: Modifier = Modifier){
    Text(
        text = text,
        modifier = Modifier.padding(start = 10.dp, top = 0.dp, end = 5.dp, bottom = 15.dp).then(modifier),
        color = color,
        fontSize = 12.sp, fontWeight = FontWeight.ExtraBold,
    )
}
