/*
 * Shows a full-screen loading view with a blinking logo and, while seconds remain, a helper text
 * and a blinking mm:ss countdown, then calls retryAction when the countdown ends. A CountDownTimer
 * writes the remaining time into saveable state, and each write recomposes the time text. Leaving
 * the composition cancels that timer.
 */
package ir.garlenia.live.Composed

import android.os.CountDownTimer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ir.garlenia.live.R

@Composable
fun Loading(
    helper: String,
    duration: Long = 5,
    timerColor: Color = MaterialTheme.colorScheme.onPrimary,
    backColor: Color = MaterialTheme.colorScheme.onTertiary,
    retryTitle: String = "تلاش مجدد",
    retryAction: () -> Unit = {},
) {
    // Countdown time left in milliseconds, for example 5 becomes 5000; saved on each tick, so a
    // restored screen resumes from it.
    val ticks = rememberSaveable { mutableLongStateOf(duration * 1000) }
    // Remaining time in seconds, as written by onTick
    val timer = rememberSaveable { mutableLongStateOf(duration) }
    // With no keys, the timer is built only once per composition, so a later change to duration is
    // ignored; if the restored seconds are already 0, no timer starts and retryAction does not run
    // again.
    val countDown = remember {
        if (timer.longValue > 0)
            // Starts from the saved milliseconds rather than from duration, with one tick per
            // second.
            object : CountDownTimer(ticks.longValue, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    ticks.longValue = millisUntilFinished
                    // Integer division truncates, so 4600 ms left is stored as 4 seconds.
                    timer.longValue = millisUntilFinished / 1000
                }

                // Runs retryAction once, when the countdown completes without being cancelled.
                override fun onFinish() {
                    retryAction()

                }
            }.start()
        else null
    }
    // Leaving the composition cancels the countdown, so retryAction never runs for a screen that
    // is gone.
    DisposableEffect(Unit) { onDispose { countDown?.cancel() } }
    val secMilSec: Long = 1000
    val minMilSec = 60 * secMilSec
    val hourMilSec = 60 * minMilSec
    // For 125 seconds, 125000 % 3600000 / 60000 gives 2 minutes and 125000 % 60000 / 1000 gives 5
    // seconds, shown as 02:05; whole hours are dropped by the first modulo.
    val minutes = (timer.longValue * secMilSec % hourMilSec / minMilSec).toInt()
    val seconds = (timer.longValue  * secMilSec % hourMilSec % minMilSec / secMilSec)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.Center
    ) {
        Column(modifier = Modifier, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(modifier = Modifier.weight(0.5f))
            ImageBlink(R.drawable.logo2,200.dp)
            Spacer(modifier = Modifier.weight(0.5f))
            // The helper and the time hide once the remaining seconds reach 0.
            if (timer.longValue > 0){
                TextBlink(helper, MaterialTheme.colorScheme.primary)
                Spacer(modifier = Modifier.height(10.dp))
                val timeText = String.format("%02d:%02d", minutes, seconds)
                TextBlink(timeText, MaterialTheme.colorScheme.primary, 5000)
            }
            Spacer(modifier = Modifier.weight(0.05f))
        }

    }
}
