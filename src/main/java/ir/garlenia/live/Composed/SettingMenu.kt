/*
 * Draws one settings entry in right-to-left layout: a full-width tappable row with a
 * primary-tinted icon, a title and an optional red dot, followed by a faint divider. Every visible
 * value and the click action come from the SettingMenuData passed in.
 */
package ir.garlenia.live.Composed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

@Composable
fun SettingMenu(
    input: SettingMenuData
) {
    // Forcing Rtl makes the icon sit at the right edge and the dot at the left edge, whatever the
    // device locale.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {

        Column {

            // clickable comes before padding, so the padded area is part of the tap target too.
            Row(
                modifier = Modifier.fillMaxWidth().clickable(onClick = input.onClick)
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    input.icon,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.primary
                )
                Spacer(Modifier.width(20.dp))

                // The weight lets the title take all leftover width, which pushes the dot to the
                // far end of the row.
                TextSecondary(
                    input.title,
                    modifier = Modifier.weight(1f),
                )

                // When badge is false, nothing follows the title.
                if (input.badge) {

                    Box(
                        Modifier
                            .size(8.dp)
                            .clip(CircleShape)
                            .background(MaterialTheme.colorScheme.error)
                            .align(Alignment.CenterVertically)
                    )
                    // With the row's 16dp padding, the dot ends 24dp from the edge.
                    Spacer(Modifier.width(8.dp))

                }

            }

        }

        // The divider is a sibling of the Column rather than a child, so the caller's layout
        // decides where it goes.
        HorizontalDivider(
            modifier = Modifier.height(1.dp).background(Color.Gray.copy(alpha = 0.08f))
        )

    }
}
