/*
 * Draws one full-width line of text in a Compose screen, and only while the caller's showState
 * flag is true. The row is forced to right-to-left layout whatever the device setting. Its text
 * switches between two caller strings based on a remembered local flag. A preview function below
 * supplies sample strings and the top-level flag.
 */
package ir.garlenia.live.Components.Un

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.CompositionLocalProvider
import ir.garlenia.live.R

/**
 * A plain top-level variable that the preview reads as showState and that the preview's click
 * lambda sets to false.
 */
var test = true

@Composable
fun Parameter(
    name:String,
    helpBody:String,
    helpTitle:String,
    showState: Boolean,
    actionName: String,
    actionDone: String,
    actionClick: () -> Unit
) {
    val scope = rememberCoroutineScope()
    // Remembered for this call site across recompositions and starts false, so the first label
    // shown is always name.
    var done by remember { mutableStateOf(false) }



        // With showState false nothing is emitted, so the composable takes up no space at all.
        if (showState)
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(2.dp)
            ) {

                // Everything inside uses right-to-left direction, so the Row places children from
                // the right and start padding falls on the right edge.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                        // Chooses the label: name while done is false, actionDone once it is true.
                        val text = if (done) actionDone else name
                        Text(
                            text = text,
                            modifier = Modifier.padding(
                                start = 20.dp,
                                top = 5.dp,
                                end = 20.dp,
                                bottom = 5.dp
                            ),
                            style = MaterialTheme.typography.titleMedium
                        )

                }
            }
        }
    }


@Composable
@Preview
private fun ParameterView() {
    Column() {
        // Passes the top-level test as showState, so the row shows in the preview while test is
        // still true.
        Parameter(
            name = "حساب کاربری شما هنوز فعال نشده است",
            helpBody = stringResource(id = R.string.inactive),
            helpTitle = stringResource(id = R.string.eluaTitle),
            showState = test, actionName = "تایید موافقت نامه",
            actionDone = "null",
            actionClick = { test = false })
    }
}
