/*
 * Shows text in the theme's secondary colour, 18sp and extra-bold by default, with colour, size
 * and weight open to the caller.
 */
package ir.garlenia.live.Composed

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun TextSecondary(
    text: String,
    color: Color = MaterialTheme.colorScheme.secondary,
    modifier: Modifier = Modifier,
    fontSize: Int = 18,
    fontWeight: FontWeight = FontWeight.ExtraBold,
) {
    // No alignment or width is set here, so those come from the caller's modifier and Text's own
    // defaults.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize.sp,
        fontWeight = fontWeight,
    )
}
