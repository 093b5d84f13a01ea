/*
 * Shows three radio buttons for ticket levels 0, 1 and 2, holds the current pick in remembered
 * state, and reports each click to onLevelSelected; getTicketLevel turns the same integers back
 * into labels.
 */
package ir.garlenia.live.convertor

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun RadioGroup(
    initialLevel: Int = 0, // Default to "عادی"
    onLevelSelected: (Int) -> Unit
) {
    // Read only on first composition, so a later change to initialLevel does not move the
    // selection; a click updates it locally before the callback runs.
    var selectedLevel by remember { mutableStateOf(initialLevel) }

    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Selected when selectedLevel equals this button's index; an initialLevel outside 0 to 2
        // leaves no button selected.
        RadioButton(
            selected = selectedLevel == 0,
            onClick = {
                selectedLevel = 0
                onLevelSelected(0)
            }
        )
        Text(
            text = "عادی",
            modifier = Modifier.padding(start = 4.dp, end = 16.dp)
        )

        RadioButton(
            selected = selectedLevel == 1,
            onClick = {
                selectedLevel = 1
                onLevelSelected(1)
            }
        )
        Text(
            text = "متوسط",
            modifier = Modifier.padding(start = 4.dp, end = 16.dp)
        )

        RadioButton(
            selected = selectedLevel == 2,
            onClick = {
                selectedLevel = 2
                onLevelSelected(2)
            }
        )
        Text(
            text = "فوری",
            modifier = Modifier.padding(start = 4.dp)
        )
    }
}

fun getTicketLevel(level: Int): String {
    // Any level other than 0, 1 or 2 falls to the fallback label.
    return when (level) {
        0 -> "عادی"
        1 -> "متوسط"
        2 -> " فوری"
        else -> {
            "نامشخص"
        }
    }
}
