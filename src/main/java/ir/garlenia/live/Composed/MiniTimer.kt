package ir.garlenia.live.Composed

import android.os.CountDownTimer
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun MiniTimer(duration: Long, retryTitle: String, retryAction: () -> Unit) {
    // Stays fixed as the countdown length in milliseconds, reused for each restart.
    val ticks = rememberSaveable { mutableLongStateOf(duration * 1000) }
    // Remaining whole seconds, as the display below reads them.
    val timeCount = rememberSaveable { mutableLongStateOf(duration) }
    // Re-entering this branch after reaching zero starts a fresh timer, because the remembered one
    // left composition with the branch and was cancelled.
    if (timeCount.longValue > 0) {
        // Started once, from the seconds left (all of them, or those a restored screen saved);
        // each tick stores the remaining whole seconds
        val timer = remember {
            object : CountDownTimer(timeCount.longValue * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    timeCount.longValue = (millisUntilFinished / 1000)
                }

                override fun onFinish() {
                    timeCount.longValue = 0
                }
            }.start()
        }
        DisposableEffect(timer) { onDispose { timer.cancel() } }
    }

    val secMilSec = 1000L
    val minMilSec = 60 * secMilSec
    val hourMilSec = 60 * minMilSec

    // Treats timeCount as whole seconds rescaled to milliseconds, and the modulo drops hours.
    // Example: 3675 gives 3675000 % 3600000 = 75000, shown as 01:15.
    val min = ((((timeCount.longValue * secMilSec) % hourMilSec) / minMilSec).toInt())
    val sec = ((((timeCount.longValue * secMilSec) % hourMilSec) % minMilSec) / secMilSec)

    Row(verticalAlignment = Alignment.Top) {
        TextTertiary(
            text = if (timeCount.longValue > 0) {
                String.format("%02d:%02d", min, sec)
            } else
                retryTitle,
            color = MaterialTheme.colorScheme.onPrimary,
            modifier = Modifier
                .clickable {
                    // retryAction runs on every click, but the countdown restarts only after it
                    // has finished.
                    if (timeCount.longValue <= 0)
                        timeCount.longValue = ticks.longValue / 1000
                    retryAction()
                }
                .padding(start = 5.dp, end = 5.dp)
        )
    }
}

@Composable
@Preview(showBackground = true)
private fun MiniTimerPreview() {
    MiniTimer(5, "\u062a\u0644\u0627\u0634 \u06a9\u0646") { }
}
