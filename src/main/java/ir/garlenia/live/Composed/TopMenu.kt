/*
 * Shows a button that toggles a dropdown of the given menu items, each with tinted icon and text.
 * One remembered flag links them: the button flips it, while dismissing the menu or choosing an
 * item clears it.
 */
package ir.garlenia.live.Composed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource

@Composable
fun TopMenu(items: List<MyMenuItem>) {
    // Remembered so the open state survives recomposition; the menu starts closed.
    var expanded by remember { mutableStateOf(false) }
    Box(contentAlignment = Alignment.TopStart) {
        IconButton(onClick = {
            expanded = !expanded
        }) {

        }
        // A tap outside or a back press calls onDismissRequest, which only closes the menu; it
        // spans three quarters of the available width.
        DropdownMenu(
            expanded = expanded, onDismissRequest = { expanded = false },
            modifier = Modifier
                .background(MaterialTheme.colorScheme.secondary)
                .fillMaxWidth(0.75f)
        ) {
            // An empty list still opens an empty menu when the button is pressed.
            items.forEach {
                // The item's own action runs before the menu closes, so an action that throws
                // leaves it open.
                DropdownMenuItem(
                    text = {
                        TextSecondary(
                            it.text,
                            MaterialTheme.colorScheme.onSecondary
                        )
                    },
                    onClick = {
                        it.onClick()
                        expanded = false
                    },
                    leadingIcon = {
                        Image(
                            painter = painterResource(id = it.drawableId),
                            contentDescription = "Loading",
                            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSecondary)
                        )
                    }
                )
            }
        }

    }


}
