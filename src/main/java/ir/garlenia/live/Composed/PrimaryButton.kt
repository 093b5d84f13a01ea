/*
 * Draws an outlined button with a text label and a trailing icon whose form depends on two flags.
 * When enable is false, the border turns to the error color and a blinking touch icon is shown;
 * tapping that icon sets showHelp, and Alert receives showHelp along with the helps pairs. When
 * finish is true, the button is disabled and shows a small spinner. Otherwise it shows the given
 * drawable, tinted with the secondary color and pulsing only if isBlink is set. The showHelp state
 * is the one link between the touch icon and the dialog.
 */
package ir.garlenia.live.Composed

import androidx.annotation.DrawableRes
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
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ir.garlenia.live.R

@Composable
fun PrimaryButton(
    text: String,
    @DrawableRes drawableId: Int,
    enable: Boolean = true,
    isBlink: Boolean = false,
    helps:List<Pair<String,String>> = emptyList(),
    onClick: () -> Unit,
    finish: Boolean = false
) {
    // remember keeps showHelp across recompositions; it starts false, so no dialog appears on
    // first draw, and only the touch icon sets it true while Alert's confirm action sets it false
    // again.
    var showHelp by remember { mutableStateOf(false) }

    // نمایش هشدار (Dialog)
    Alert(
        showState = showHelp,
        title = helps,
        confirmAction = {
            showHelp = false
        }
    )
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {

        // انیمیشن شفافیت
        val transition = rememberInfiniteTransition()
        // pulse animates from 1 to 0.3 over 1000 ms and then reverses, so one full fade cycle
        // takes 2 seconds; it is created on every composition but is read only by the blinking
        // drawable icon.
        val pulse by transition.animateFloat(
            initialValue = 1f,
            targetValue = 0.3f,
            animationSpec = infiniteRepeatable(
                animation = tween(1000, easing = FastOutLinearInEasing),
                repeatMode = RepeatMode.Reverse
            )
        )

        // AnimatedVisibility با دو تأثیر: Expand/Shrink و Fade
        AnimatedVisibility(
            visible = true,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically()
        ) {
            // Clickable only when enable is true and finish is false; for example enable=true with
            // finish=true gives a disabled button that shows the spinner.
            val buttonEnabled = enable && !finish
            // The border color follows enable alone, so a finished but enabled button keeps the
            // primary border even though it cannot be clicked.
            val borderStroke = if (enable)
                BorderStroke(1.dp, MaterialTheme.colorScheme.primary)
            else
                BorderStroke(1.dp, MaterialTheme.colorScheme.error)

            OutlinedButton(
                onClick = onClick,
                enabled = buttonEnabled,
                border = borderStroke,
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    TextSecondary(text = text)
                    // Fixed 10 dp gap between the label and whichever icon follows.
                    Spacer(modifier = Modifier.width(10.dp))

                    // اگر enable == false → نمایش آیکن لمسی چشمک‌زن برای باز کردن راهنما
                    if (!enable) {
                        // The outer button is disabled in this branch, so this icon's own onClick
                        // is the only way to raise showHelp and open the help dialog.
                        ImageBlink(
                            drawableId = R.drawable.touch,
                            size = 24.dp,
                            slow = 1000,
                            onClick = {
                                showHelp = true
                            }
                        )
                    } else {
                        // finish is checked only inside the enabled branch, so when enable is
                        // false the touch icon is shown even if finish is also true.
                        if (finish) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(20.dp),
                                color = MaterialTheme.colorScheme.primary,
                                strokeWidth = 2.dp
                            )
                        } else {
                            Image(
                                painter = painterResource(drawableId),
                                contentDescription = "Button Icon",
                                colorFilter = ColorFilter.tint(
                                    color = MaterialTheme.colorScheme.secondary
                                ),
                                modifier = if(isBlink){
                                    // With isBlink set, the icon's opacity follows pulse, cycling
                                    // between full and 30 percent.
                                    Modifier
                                        .alpha(pulse)
                                        .size(20.dp)
                                }else{
                                    // Without blinking the icon stays fully opaque at the same 20
                                    // dp size, so the layout is identical in both cases.
                                    Modifier.size(20.dp)
                                }
                            )
                        }
                    }
                }
            }
        }

    }
}
