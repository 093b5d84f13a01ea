/*
 * Draws a labelled row of outlined buttons that act as a single-choice group. The caller owns the
 * selection: each button only reports its index through onSelect, and the row changes only when
 * the caller passes a new selected index. The chosen button uses the primary colour for its
 * border, icon and text; the others use secondary.
 */
package ir.garlenia.live.Composed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * A titled row of single-choice buttons; selected is the index of the chosen one, -1 for none, and
 * the chosen button carries the icon.
 */
@Composable
fun SelectedButton(
    items: List<String>,
    selected: Int,
    onSelect: (Int) -> Unit,
    @DrawableRes drawableId: Int,
    title: String,
) {
    Column {
        TextSecondary(title, fontSize = 14)
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            items.forEachIndexed { index, item ->
                val color = if (index == selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.secondary
                OutlinedButton(onClick = { onSelect(index) }, border = BorderStroke(1.dp, color)) {
                    // Only the selected button gets the 16dp icon, tinted like its border. For
                    // example, selected = 1 of three items puts the icon in the middle button.
                    if (index == selected)
                        Image(
                            painter = painterResource(id = drawableId),
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            colorFilter = ColorFilter.tint(color)
                        )
                    TextSecondary(item, color, fontSize = 12)
                }
            }
        }
    }
}
