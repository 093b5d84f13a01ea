/*
 * Renders a button that runs an action, then waits for either an external done signal or a
 * timeout, and shows a different label and icon in each phase. Local state flags (start, fail,
 * timerKey, title) are driven by clicks, while waitingButtonData.doneState comes from the caller.
 * Each click increments timerKey, which restarts the timeout effect. When doneState turns true,
 * the button resets, calls onDone and shows a toast. If the user has not passed validation, a
 * blinking touch icon opens the help alert instead.
 */
package ir.garlenia.live.Composed

import android.widget.Toast
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ir.garlenia.live.R
import ir.garlenia.live.ui.theme.LiveTheme
import kotlinx.coroutines.delay

@Composable
fun WaitingButton(waitingButtonData: WaitingButtonData) {
    var showHelp by remember { mutableStateOf(false) }
    var start by remember { mutableStateOf(false) }
    var fail by remember { mutableStateOf(false) }
    var timerKey by remember { mutableIntStateOf(0) }
    val context = LocalContext.current
    // The title is remembered without a key, so it takes waitingButtonData.text only on first
    // composition. After that it changes only through the branches below.
    var title by remember { mutableStateOf(waitingButtonData.text) }
    // Each press bumps timerKey; if still running after the timeout, the attempt is marked failed
    LaunchedEffect(timerKey) {
        // The start check matters when timerKey is reset to 0 on done. For example, if timerKey
        // was 2, resetting it to 0 restarts this effect and cancels the pending delay, and because
        // start is already false, fail is not set.
        if (start) {
            delay(waitingButtonData.timeout)
            fail = true
        }
    }
    // This effect re-runs on every change of doneState but acts only when it is true. It clears
    // the local flags before calling onDone and showing onDoneToast.
    LaunchedEffect(waitingButtonData.doneState) {
        if (waitingButtonData.doneState) {
            start = false
            fail = false
            title = waitingButtonData.text
            timerKey = 0
            waitingButtonData.onDone()
            Toast.makeText(context, waitingButtonData.onDoneToast, Toast.LENGTH_SHORT).show()
        }
    }
    // The help alert becomes visible only after the touch icon sets showHelp, and confirming it
    // hides it again.
    Alert(showHelp, waitingButtonData.helpRules, confirmAction = { showHelp = false }) {}
    Column {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {


            // Alpha pulses between 1 and 0.3 every 1000 ms and reverses direction each cycle. It
            // is applied only to the idle icon when isBlink is set.
            val infiniteTransition = rememberInfiniteTransition()
            val alpha by infiniteTransition.animateFloat(
                initialValue = 1f,
                targetValue = 0.3f,
                animationSpec = infiniteRepeatable(
                    animation = tween(1000, easing = FastOutLinearInEasing),
                    repeatMode = RepeatMode.Reverse,
                ),
            )
            // The button is clickable only while validated and not done. The border is primary
            // when validated and error otherwise.
            OutlinedButton(
                onClick = {
                    waitingButtonData.apply {
                        // After a timeout, the state is reset before the call: redoMode reruns
                        // action, otherwise retryAction runs. On a normal press, action runs first
                        // and the timer then starts.
                        if (fail) {
                            start = true
                            fail = false
                            timerKey++
                            if (redoMode) action() else retryAction()
                        } else {
                            action()
                            start = true
                            timerKey++
                        }
                    }
                },
                enabled = waitingButtonData.validated && !waitingButtonData.doneState,
                border = BorderStroke(
                    1.dp,
                    if (waitingButtonData.validated)
                        MaterialTheme.colorScheme.primary
                    else MaterialTheme.colorScheme.error
                )
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    TextSecondary(title)
                    Spacer(modifier = Modifier.width(10.dp))
                    // Branch precedence: the unvalidated state, then waiting, then failed, then
                    // idle. A done, validated button falls through to the idle branch because done
                    // clears both start and fail.
                    if (!waitingButtonData.validated) {
                        ImageBlink(R.drawable.touch, 24.dp, 1000, {
                            showHelp = true
                        })
                    } else if (!waitingButtonData.doneState && start && !fail) {
                        // Title is written during composition, so the label follows whichever
                        // branch is shown. While waiting, it is a fixed text.
                        title = "منتظر بمانید"
                        CircularProgressIndicator(
                            modifier = Modifier.size(20.dp),
                            color = MaterialTheme.colorScheme.primary,
                            strokeWidth = 2.dp
                        )

                    } else if (fail) {
                        // Once the timeout has set fail, the label switches to retryText and an
                        // error icon is shown until the next press.
                        title = waitingButtonData.retryText
                        Image(
                            painter = painterResource(id = R.drawable.error),
                            contentDescription = "Button Icon",
                            modifier = Modifier.size(20.dp),
                            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.secondary)
                        )
                    } else {
                        // This branch restores the caller's text after a wait or a failure.
                        title = waitingButtonData.text
                        Image(
                            painter = painterResource(id = waitingButtonData.drawableId),
                            contentDescription = "Button Icon",
                            modifier =
                            if (waitingButtonData.isBlink) Modifier
                                .alpha(alpha)
                                .size(20.dp)
                            else Modifier.size(20.dp),
                            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.secondary)
                        )
                    }

                }

            }
        }
    }
}

