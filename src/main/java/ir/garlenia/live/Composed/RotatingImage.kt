/*
 * Draws a 20 dp icon in the theme's primary color that spins forever. An infinite transition
 * produces an angle on each frame, and the rotate modifier applies that angle to the icon.
 */
package ir.garlenia.live.Composed

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

@Composable
fun RotatingImage(slow:Int, image: ImageVector = Icons.Filled.Settings) {
    val infiniteTransition = rememberInfiniteTransition()
    // One turn takes slow milliseconds, so a larger value spins more slowly. The easing's y
    // control points (-0.6 and 1.6) fall outside 0..1, so each turn dips briefly below 0° and
    // overshoots 360° before settling. Restart then jumps back to 0, and the jump is invisible
    // because 0° and 360° look the same.
    val rotationAngle by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = slow,
                easing = CubicBezierEasing(0.68f, -0.6f, 0.32f, 1.6f)
            ),
            repeatMode = RepeatMode.Restart
        )
    )
    Icon(
        imageVector = image,
        contentDescription = "Favorite icon",
        tint = MaterialTheme.colorScheme.primary,
        modifier = Modifier
            .size(20.dp)
            .rotate(rotationAngle)
    )
}
