/*
 * Shows a full-screen error page built from an ErrorViewData: a title, a header, a scrollable list
 * of messages each led by a pulsing tinted icon, a hint text, and at the bottom either a countdown
 * or a retry button. Two remembered state values, the seconds left and the retry flag, feed a
 * LaunchedEffect that ticks the countdown once per second and raises the flag at zero. The retry
 * button resets both values and then calls the data's action, which starts the countdown again. A
 * single infinite transition supplies one alpha that pulses the message icons and the countdown
 * text together, and everything inside is laid out right-to-left.
 */
package ir.garlenia.live.Components.Screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ir.garlenia.live.Composed.PageTitle
import ir.garlenia.live.Composed.PrimaryButton
import ir.garlenia.live.Composed.TextImportant
import ir.garlenia.live.Composed.TextSecondary
import ir.garlenia.live.Composed.TextShadow
import ir.garlenia.live.function.toTimeFormat
import ir.garlenia.live.ui.theme.titre

import kotlinx.coroutines.delay

/**
 * Reads data.duration on first composition and again on each retry tap; data's other fields are
 * read on every recomposition.
 */
@Composable
fun ErrorView(
    data: ErrorViewData
) {


    // Holds seconds, since the effect takes off one per 1000 ms delay. The remember has no key, so
    // passing a new data with another duration does not reset it; only the retry tap reads
    // data.duration again. For example, a duration of 3 shows 3, 2, 1, 0, and the retry button
    // appears about three seconds after the screen opens.
    var remainingTime by remember {
        mutableLongStateOf(
            data.duration
        )
    }
    // Picks which of the two bottom AnimatedVisibility blocks is shown; they use opposite
    // conditions, so outside a cross-fade only one of them is visible.
    var showRetry by remember {
        mutableStateOf(
            false
        )
    }

    val infiniteTransition = rememberInfiniteTransition()
    val scrollState = rememberScrollState()
    // Goes from 1 to 0.3 over 1000 ms, then back, so one full pulse takes two seconds; every icon
    // and the countdown text read this same value and blink in step.
    val alpha by infiniteTransition.animateFloat(
        initialValue = 1f, targetValue = 0.3f, animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1000, easing = FastOutLinearInEasing
            ), repeatMode = RepeatMode.Reverse
        )
    )

    // Keyed on both state values, so each decrement cancels and relaunches the effect; each run
    // waits one second and takes off a single second, and this chain of relaunches is what drives
    // the countdown.
    LaunchedEffect(
        remainingTime, showRetry
    ) {
        // At zero the loop stops: showing retry relaunches it once, and it only shows retry
        // again. A duration of zero or less skips the countdown and shows retry on the first
        // composition, and again after each retry.
        if (remainingTime > 0) {
            delay(
                1000
            )
            remainingTime--
        } else {
            showRetry = true
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Color.White
            )
    ) {

        // Everything below is mirrored: start padding and Alignment.Start fall on the right, and
        // each message row puts its icon to the right of its text.
        CompositionLocalProvider(
            LocalLayoutDirection provides LayoutDirection.Rtl
        ) {
            // SpaceBetween, together with the weighted upper column taking all spare height, keeps
            // the bottom box at the foot of the screen.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        MaterialTheme.colorScheme.background
                    ), verticalArrangement = Arrangement.SpaceBetween
            ) {

                // weight(1f) gives this column the height left over after the bottom box, which
                // bounds the scrolling column inside it.
                Column(
                    modifier = Modifier
                        .padding(
                            16.dp
                        )
                        .weight(
                            1f
                        ), horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    Row(
                        modifier = Modifier.padding(
                            bottom = 10.dp
                        ), verticalAlignment = Alignment.CenterVertically
                    ) {
                        PageTitle(
                            data.pageTitleData
                        )

                    }
                    // Only this inner column scrolls, so a long message list moves while the title
                    // and the bottom area stay in place.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 5.dp, top = 30.dp
                            )
                            .verticalScroll(
                                scrollState
                            ), verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {

                        TextSecondary(
                            data.header
                        )
                        Spacer(
                            modifier = Modifier.height(
                                10.dp
                            )
                        )
                        // A null list draws no rows, the same as an empty one; each message gets
                        // its own row.
                        data.messages?.forEach { message ->

                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        top = 3.dp
                                    ), verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start
                            ) {
                                // Every row uses the same drawable, tinted with the theme's error
                                // color and faded by the shared pulsing alpha.
                                Image(
                                    painter = painterResource(
                                        data.rightDrawableId
                                    ),
                                    contentDescription = "Loading",
                                    modifier = Modifier
                                        .alpha(
                                            alpha
                                        )
                                        .size(
                                            20.dp
                                        ),
                                    colorFilter = ColorFilter.tint(
                                        MaterialTheme.colorScheme.error
                                    )
                                )
                                TextShadow(
                                    message
                                )
                            }

                        }


                    }

                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            16.dp
                        ), contentAlignment = Alignment.BottomCenter
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The hint text stays shown in both states; only the part under it
                        // switches between countdown and retry.
                        TextImportant(
                            data.todo
                        )
                        // Shown while the countdown runs, and it shrinks away once showRetry turns
                        // true.
                        AnimatedVisibility(
                            visible = !showRetry,
                            enter = fadeIn() + expandVertically(),
                            exit = fadeOut() + shrinkVertically()
                        ) {
                            TextButton(
                                onClick = {
                                    // Countdown display only; tapping does nothing
                                }
                            ) {
                                // Formats the remaining seconds with toTimeFormat and pulses with
                                // the same alpha as the message icons.
                                Text(
                                    text = remainingTime.toTimeFormat(),
                                    modifier = Modifier.alpha(
                                        alpha
                                    ),
                                    color = MaterialTheme.colorScheme.primary,
                                    fontSize = 18.sp,
                                    fontFamily = titre
                                )
                            }
                        }

                        AnimatedVisibility(
                            visible = showRetry,
                            enter = fadeIn() + expandVertically(),
                            exit = fadeOut() + shrinkVertically()
                        ) {
                            // Shown once the countdown reaches zero, replacing the countdown area.
                            PrimaryButton(
                                data.actionName,
                                data.actionDrawableID,
                                onClick = {
                                    remainingTime = data.duration
                                    showRetry = false
                                    data.action()


                                }
                            )
                        }
                    }
                }

            }
        }
    }
}
