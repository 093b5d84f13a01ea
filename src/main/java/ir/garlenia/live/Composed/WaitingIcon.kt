/*
 * Renders a clickable icon that runs an action and waits for it to finish. A tap in the Begin or
 * Error state clears the shared done flag, calls the action and switches to Start. The launched
 * effect then checks that flag every 100 ms until the timeout runs out. On timeout it moves to
 * Error and shows a toast. On completion it shows the done message, then either returns to Begin
 * after one second when redo mode is set, or stays in Success.
 */
package ir.garlenia.live.Composed

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout

@Composable
fun WaitingIcon(waitingIconData: WaitingIconData) {
    // Held only with remember, so the state goes back to Begin if the icon leaves the composition.
    var currentState by remember { mutableStateOf(ActionState.Begin) }
    val context = LocalContext.current
    // The effect restarts whenever the state changes, but it works only in Start. Setting the
    // state inside it cancels the running effect and launches it again.
    LaunchedEffect(currentState, waitingIconData.doneState) {
        if (currentState == ActionState.Start) {
            try {
                // Poll until the action reports completion or the timeout expires
                withTimeout(waitingIconData.timeout) {
                    while (!waitingIconData.doneState.value) {
                        delay(100)
                    }
                }
            } catch (e: TimeoutCancellationException) {
                currentState = ActionState.Error
                Toast.makeText(context, "عملیات انجام نشد.", Toast.LENGTH_SHORT).show()
                return@LaunchedEffect
            }

            Toast.makeText(context, waitingIconData.doneMessage, Toast.LENGTH_SHORT).show()
            // In redo mode the icon goes back to Begin after one second, so it can be tapped
            // again.
            if (waitingIconData.redoMode) {
                delay(1000)
                currentState = ActionState.Begin
            } else {
                currentState = ActionState.Success
            }
        }
    }


    Box(
        modifier = Modifier.clickable {
            // Taps during Start or after Success are ignored, so the action never runs twice at
            // once.
            if (currentState == ActionState.Begin || currentState == ActionState.Error) {
                currentState = ActionState.Start
                // Cleared before the action runs, so a true flag left from an earlier run cannot
                // end the wait at once. The action must set it to true to signal completion.
                waitingIconData.doneState.value = false
                waitingIconData.action()
            }
        },
        contentAlignment = Alignment.Center
    ) {
        when (currentState) {
            ActionState.Begin -> Image(
                painter = painterResource(id = waitingIconData.drawableId), contentDescription = "Action icon",
                colorFilter = ColorFilter.tint(color = MaterialTheme.colorScheme.primary)
            )

            ActionState.Start -> CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                strokeWidth = 2.dp,
                color = MaterialTheme.colorScheme.primary
            )

            // Error and Success draw the same drawable. Only the tint tells them apart.
            ActionState.Error -> Image(
                painter = painterResource(id = waitingIconData.drawableId), contentDescription = "Error state",
                colorFilter = ColorFilter.tint(color = MaterialTheme.colorScheme.error)
            )

            ActionState.Success -> Image(
                painter = painterResource(id = waitingIconData.drawableId), contentDescription = "Success state",
                colorFilter = ColorFilter.tint(color = MaterialTheme.colorScheme.primary)
            )

            else -> {}
        }
    }
}

/**
 * The steps a WaitingIcon goes through: idle, waiting for its action, then failed or done.
 */
enum class ActionState { Begin, Start, Error, Success }
