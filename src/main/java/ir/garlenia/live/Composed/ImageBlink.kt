/*
 * Draws a drawable as a clickable image tinted with `color`. When `slow` is positive, the image
 * fades between full and 30% opacity. The whole box is laid out left-to-right, and padding sits
 * inside the fixed size.
 */
package ir.garlenia.live.Composed

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * Padding is read as dp inside the fixed size, so size 30 with padding 5 leaves a 20 dp area for
 * the drawable.
 */
@Composable
fun ImageBlink(
    drawableId: Int,
    size: Dp = 30.dp,
    slow: Int = 0,
    onClick: () -> Unit = {},
    padding: Int = 0,
    color: Color = MaterialTheme.colorScheme.primary
) {
    // Forcing left-to-right lays the image out as in a left-to-right locale, whatever the app's
    // direction.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        val infiniteTransition =
            rememberInfiniteTransition()
        // The transition runs even when `slow` is 0, with a 1,000,000 ms leg whose value goes
        // unused. With `slow` at 500, alpha falls from 1 to 0.3 over 500 ms, then rises back over
        // 500 ms, and repeats. The fade starts slowly and speeds up.
        val alpha by infiniteTransition.animateFloat(
            initialValue = 1f,
            targetValue = 0.3f,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = if (slow > 0) slow else 1000000,
                    easing = FastOutLinearInEasing
                ), repeatMode = RepeatMode.Reverse
            )
        )
        // Blinking (alpha animation) is only applied when a positive speed is given
        Image(
            painterResource(drawableId), contentDescription = "Loading",
            if (slow > 0) Modifier
                .alpha(alpha)
                .size(size)
                .padding(padding.dp)
                .clickable { onClick() }
            else Modifier
                .size(size)
                .padding(padding.dp)
                .clickable { onClick() },
            colorFilter = ColorFilter.tint(color)
        )
    }
}
