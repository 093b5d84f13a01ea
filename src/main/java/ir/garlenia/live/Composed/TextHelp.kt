/*
 * Renders a full-width elevated card in the theme's secondary color containing one row: ImageBlink
 * fed with el.first, the text el.second, then the optional extend content. Layout is forced right
 * to left, so Arrangement.Start places these from the right edge.
 */
package ir.garlenia.live.Composed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

@Composable
fun TextHelp(
    el: Pair<Int, String>,
    color: Color = MaterialTheme.colorScheme.onPrimary,
    extend: (@Composable (() -> Unit))? = null
) {
    // Overriding LocalLayoutDirection makes start padding and Arrangement.Start resolve to the
    // right for everything inside, whatever the device locale.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        ElevatedCard(
            modifier = Modifier
                .fillMaxWidth()
                .padding(2.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.secondary
            )
        ) {
            Row(
                modifier = Modifier, horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The color parameter, defaulting to onPrimary, reaches only ImageBlink; the text
                // below uses onSecondary.
                ImageBlink(
                    el.first,
                    30.dp,
                    10000,
                    {},
                    5,
                    color
                )
                TextSecondary(
                    el.second,
                    MaterialTheme.colorScheme.onSecondary,
                    modifier = Modifier
                        .padding(start = 10.dp)
                )
                // A null extend adds nothing; otherwise its content comes last in the row.
                extend?.invoke()
            }
        }
    }
}
