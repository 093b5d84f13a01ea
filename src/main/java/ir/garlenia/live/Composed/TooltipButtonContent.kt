/*
 * Draws a tooltip button's header: its title in the theme's onTertiary color, with a thick divider
 * underneath.
 */
package ir.garlenia.live.Composed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
private fun TooltipButtonContent(tooltipButtonData: TooltipButtonData){
    Column {
        // The Row holds only the title text.
        Row {
            TextPrimary(
                text = tooltipButtonData.textTitle,
                color = MaterialTheme.colorScheme.onTertiary
            )
        }
        // Padding comes after fillMaxWidth, so the divider keeps the full width while getting 2 dp
        // of space above it and 10 dp below.
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth().padding(top = 2.dp, bottom = 10.dp),
            thickness = 2.dp,
            color = MaterialTheme.colorScheme.secondary
        )
    }
}
