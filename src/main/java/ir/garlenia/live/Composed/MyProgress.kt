/*
 * Draws a full-screen, centered loading indicator, or nothing at all when wait is false. The
 * indicator is a stack of layers in one Box: two circular spinners turning in opposite directions
 * at different speeds, a translucent primary-colored disc, and a logo that fades in and out. One
 * infinite transition drives all three animated values, and each layer reads its own value while
 * the transition runs.
 */
package ir.garlenia.live.Composed

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ir.garlenia.live.R

@Composable
fun MyProgress
(    wait: Boolean = true,
    size: Dp = 200.dp,
    imageRes: Int = R.drawable.logo,
    strokeWidth: Dp = 3.dp
) {
    // Returning here, before the transition is created, means nothing is drawn and no animation
    // runs while wait is false.
    if (!wait) return
    val state = remember { mutableStateOf(true) }

    val infiniteTransition = rememberInfiniteTransition()

    // Turns clockwise through one full revolution every 2400 ms. The default restart mode jumps
    // from 360 back to 0, which looks seamless because both angles are the same.
    val rotation1 by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(2400, easing = LinearEasing)
        )
    )
    // Turns counter-clockwise over 3000 ms, so the two rings drift against each other instead of
    // turning together.
    val rotation2 by infiniteTransition.animateFloat(
        initialValue = 360f,
        targetValue = 0f,
        animationSpec = infiniteRepeatable(
            animation = tween(3000, easing = LinearEasing)
        )
    )
    // Reverse mode ramps the opacity from 0.3 to 1 over 1500 ms and back again, giving a 3000 ms
    // pulse.
    val alphaAnim by infiniteTransition.animateFloat(
        initialValue = 0.3f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(1500, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        )
    )

    val colorPrimary = MaterialTheme.colorScheme.primary
    val colorOnPrimary = MaterialTheme.colorScheme.onPrimary

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // The padding sits inside the size, so with the default 200dp the layers get 184dp.
            // The outer ring shrinks to fit, while the inner ring stays at 140dp, the disc at
            // 100dp and the logo at 80dp.
            Box(
                modifier = Modifier
                    .size(size)
                    .padding(8.dp),
                contentAlignment = Alignment.Center
            ) {

                // The indicator already animates its own sweep because it has no progress value.
                // The rotate modifier adds extra spin on top of that.
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(size)
                        .rotate(rotation1),
                    color = colorPrimary,
                    strokeWidth = strokeWidth
                )


                CircularProgressIndicator(
                    modifier = Modifier
                        .size(size * 0.7f)
                        .rotate(rotation2),
                    color = colorPrimary,
                    strokeWidth = strokeWidth
                )

                Box(
                    modifier = Modifier
                        .size(size * 0.5f)
                        .background(colorPrimary.copy(alpha = 0.4f), CircleShape)
                )

                // A null description marks the logo as decorative. The onPrimary tint keeps it
                // visible over the primary-colored disc.
                Image(
                    painter = painterResource(imageRes),
                    contentDescription = null,
                    modifier = Modifier
                        .size(size * 0.4f)
                        .alpha(alphaAnim),
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(colorOnPrimary)
                )
            }
        }
    }
}
