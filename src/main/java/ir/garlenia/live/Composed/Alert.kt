/*
 * Shows Material 3 alert dialogs whose title area lists help entries: for each pair, the first
 * string appears beside the help drawable through TextHelp and the second appears as justified
 * text underneath. Alert draws the dialog only when its flag is true, while Alert2 is drawn
 * whenever it is called. In both, the confirm button runs confirmAction. A dismiss button, which
 * runs dismissAction, is added only when the dismiss text is non-empty.
 */
package ir.garlenia.live.Composed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import ir.garlenia.live.R

@Composable
fun Alert(showState: Boolean, title : List<Pair<String, String>>, confirm : String = "تایید", dismiss : String = "", confirmAction : () -> Unit = {}, dismissAction : () -> Unit = {}) {

    // Whether the dialog is drawn depends on the value of showState at each composition.
    var show = showState

    if (show) {

        val color = MaterialTheme.colorScheme.primaryContainer

        // Outside taps are ignored, and onDismissRequest below does nothing, so dismiss requests
        // do not close the dialog and the buttons are the only way out.
        val dialogProperties = DialogProperties(
            dismissOnClickOutside = false
        )

        AlertDialog(
            properties = dialogProperties,
            onDismissRequest = {},
            dismissButton = {
                if (dismiss.length > 0)
                    TextBlink(
                        dismiss,
                        Color.White,
                        5000,
                        Modifier.clickable {
                            dismissAction()
                            show = false
                        })
            },
            confirmButton = {
                TextBlink(
                    confirm,
                    Color.White,
                    modifier = Modifier.clickable {
                        confirmAction()
                        show = false
                    })
            },
            title = {
                Column {
                    // A pair such as ("Title", "Body") becomes the TextHelp row, 5dp of space, the
                    // justified body in onPrimary on a transparent background, then another 5dp.
                    // An empty list leaves the title column empty.
                    title.forEach {
                        TextHelp(el = Pair(R.drawable.help, it.first))
                        Spacer(modifier = Modifier.height(5.dp))
                        TextJustify(text = it.second, color = MaterialTheme.colorScheme.onPrimary, Color.Transparent, 14, 0)
                        Spacer(modifier = Modifier.height(5.dp))
                    }
                }
            },
            text = {},
            containerColor = color
        )
    }
}

/**
 * Alert2 has no visibility flag, so the caller hides it by no longer composing it, typically from
 * state changed in confirmAction or dismissAction.
 */
@Composable
fun Alert2(title: List<Pair<String, String>>, confirm : String = "تایید", dismiss : String = "", confirmAction : () -> Unit = {}, dismissAction : () -> Unit = {}) {
    val color = MaterialTheme.colorScheme.primaryContainer

    val dialogProperties = DialogProperties(
        dismissOnClickOutside = false
    )

    AlertDialog(
        properties = dialogProperties,
        onDismissRequest = {},
        dismissButton = {
            if (dismiss.length > 0)
                TextBlink(
                    dismiss,
                    Color.White,
                    5000,
                    Modifier.clickable {
                        // Here a click only invokes the callback; all content lives in the title
                        // slot, since text is empty.
                        dismissAction()
                    })
        },
        confirmButton = {
            TextBlink(
                confirm,
                Color.White,
                modifier = Modifier.clickable {
                    confirmAction()
                })
        },
        title = {
            Column {
                title.forEach {
                    TextHelp(el = Pair(R.drawable.help, it.first))
                    Spacer(modifier = Modifier.height(5.dp))
                    TextJustify(text = it.second, color = MaterialTheme.colorScheme.onPrimary, Color.Transparent, 14, 0)
                    Spacer(modifier = Modifier.height(5.dp))
                }
            }
        },
        text = {},
        containerColor = color
    )
}
