/*
 * Shows text whose opacity pulses without end, fading from full to 30% and back, by passing an
 * animated alpha to TextSecondary in bold.
 */
package ir.garlenia.live.Composed

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun TextBlink(text: String,color:Color = MaterialTheme.colorScheme.onPrimary,slow:Int = 1000,modifier: Modifier = Modifier,fontSize:Int = 18){
    val infiniteTransition = rememberInfiniteTransition()
    // slow sets each half-cycle: with the default 1000 the text dims from 1 to 0.3 over one
    // second, then Reverse brings it back over another second, so one pulse takes two seconds.
    val alpha by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = .3f,
        animationSpec = infiniteRepeatable(
            tween(durationMillis = slow, easing = FastOutLinearInEasing),
            repeatMode = RepeatMode.Reverse
        )
    )
    // The caller's modifier is chained after the fixed 5dp horizontal padding and the animated
    // alpha, so it adds to them and does not replace them.
    TextSecondary(text = text, color , modifier = Modifier.padding(horizontal = 5.dp).alpha(alpha = alpha).then(modifier),fontSize,FontWeight.Bold)
}
