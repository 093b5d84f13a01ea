/*
 * Renders a short error message in the theme's error color, small and extra-bold, with fixed
 * padding that leaves more space below than above.
 */
package ir.garlenia.live.Composed

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun TextError(text:String){
    // With no modifier parameter, callers cannot change this padding or the styling.
    Text(
        text = text,
        modifier = Modifier.padding(start = 10.dp, top = 0.dp, end = 5.dp, bottom = 15.dp),
        color = MaterialTheme.colorScheme.error,
        fontSize = 12.sp, fontWeight = FontWeight.ExtraBold,
    )
}
