/*
 * Draws an outlined button that asks for an Android permission when pressed and runs onClick only
 * once it is granted, or onDenied if it is refused. Two remembered flags drive it: isRun mounts
 * the permission request, and showHelp opens an Alert listing the helps pairs. The trailing slot
 * of the button depends on the flags passed in: a blinking touch icon that opens help when enable
 * is false, a progress spinner when finish is true, and otherwise the given drawable, which pulses
 * if isBlink is set.
 */
package ir.garlenia.live.Composed

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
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
import ir.garlenia.live.function.RunWithPermission

@Composable
fun PrimaryButtonWithPermission(
    text: String,
    permission: String,
    permissionTitle: String,
    drawableId: Int,
    enable: Boolean = true,
    isBlink: Boolean = false,
    helps: List<Pair<String, String>> = emptyList(),
    onClick: () -> Unit,
    onDenied: () -> Unit = {},
    finish: Boolean = false,
    context: Context
) {
    // Only the touch icon, which is shown while enable is false, sets this to true. Only the
    // Alert's confirm action sets it back to false.
    var showHelp by remember { mutableStateOf(false) }
    var isRun by remember { mutableStateOf(false) }

    // RunWithPermission is a composable, so it is emitted here during composition instead of from
    // the click handler. The button sets isRun; a granted or refused run resets it, so the next
    // press asks again.
    if(isRun)
        RunWithPermission(
            context = context,
            permission = permission,
            permissionTitle = permissionTitle,
            grantAction = { isRun = false; onClick() },
            deniedAction = { isRun = false; onDenied() }
        )


    // This shows the helps pairs and closes through its confirm button.
    Alert(
        showState = showHelp,
        title = helps,
        confirmAction = {showHelp = false}
    )



    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // The transition runs on every composition whether or not isBlink is set. Only the image
        // reads alpha, and it does so only when isBlink is true.
        val infiniteTransition = rememberInfiniteTransition()
        // Alpha eases from 1 to 0.3 over 1000 ms and then reverses, so one full dim-and-brighten
        // cycle lasts 2000 ms.
        val alpha by infiniteTransition.animateFloat(
            initialValue = 1f,
            targetValue = 0.3f,
            animationSpec = infiniteRepeatable(
                animation = tween(1000, easing = FastOutLinearInEasing),
                repeatMode = RepeatMode.Reverse
            )
        )

        // Because visible is fixed to true, the fade and vertical expand play once, when the
        // button first enters composition.
        AnimatedVisibility(
            visible = true,
            enter = fadeIn(initialAlpha = 0f) + expandVertically(),
            exit = fadeOut(targetAlpha = 0f) + shrinkVertically()
        ) {
            // The button is enabled only when enable is true and finish is false. For example,
            // enable true with finish true gives a disabled button showing a spinner. The border
            // colour reads enable alone, so a finished button keeps the primary border, while a
            // button with enable false gets the error colour.
            OutlinedButton(
                onClick = {
                    isRun = true
                },
                enabled = enable && !finish,
                border = BorderStroke(
                    1.dp,
                    if(enable) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error
                )
            ) {

                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                    TextSecondary(text)
                    Spacer(modifier = Modifier.width(10.dp))
                    if(!enable) {
                        // With enable false the button's own onClick is disabled, so the icon's
                        // onClick is what opens the help Alert.
                        ImageBlink(R.drawable.touch, 24.dp, 1000, onClick = { showHelp = true })
                    } else {
                        // This branch is reached only when enable is true, so the spinner appears
                        // only for an enabled button that has finished.
                        if(finish) CircularProgressIndicator(
                            modifier = Modifier.size(20.dp),
                            color = MaterialTheme.colorScheme.primary,
                            strokeWidth = 2.dp
                        )
                        else Image(
                            painter = painterResource(drawableId),
                            contentDescription = "Button Icon",
                            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.secondary),
                            modifier = if(isBlink) Modifier
                                .alpha(alpha)
                                .size(20.dp)
                            else {
                                // Both branches keep the icon at 20 dp, so turning on blinking
                                // changes only the opacity and not the layout.
                                Modifier
                                    .size(20.dp)
                            }
                        )
                    }
                }
            }
        }
    }
}
