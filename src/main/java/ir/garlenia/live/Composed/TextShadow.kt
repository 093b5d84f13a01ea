/*
 * Shows one line of text inside a full-width elevated card with a chosen background, with the
 * layout forced to right-to-left.
 */
package ir.garlenia.live.Composed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

// Normal Text Composable To Have Shadows
@Composable
fun TextShadow(
    text: String, modifier: Modifier = Modifier,
    backColor: Color = MaterialTheme.colorScheme.tertiary,
) {
    // Under RTL, the "start" padding given below falls on the right edge.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        ElevatedCard(
            Modifier.fillMaxWidth().padding(2.dp),
            colors = CardDefaults.cardColors(backColor)
        ) {
            // The caller's modifier is chained after the 10dp padding, so it styles only the text
            // and never the card; the text color stays onTertiary even when backColor changes.
            TextSecondary(
                text, color = MaterialTheme.colorScheme.onTertiary,
                modifier = Modifier.padding(start = 10.dp).then(modifier)
            )
        }
    }
}
