/*
 * Shows a single bold, right-aligned text in the theme's primary colour, 19sp by default and
 * stretched to the full width.
 */
package ir.garlenia.live.Composed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

@Composable
fun TextPrimary(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.primary,
    fill: Boolean = true,
    fontSize: Int = 19,
) {
    // When fill is true, fillMaxWidth is added after the caller's modifier so right alignment can
    // push the text to the far edge.
    Text(
        text = text,
        modifier = if (fill) modifier.fillMaxWidth() else modifier,
        color = color,
        fontSize = fontSize.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Right
    )
}
