/*
 * Renders a design-time preview of RatingBar with five stars coloured gold2, starting at a
 * remembered rating of 3, and a change callback that discards the value it receives.
 */
package ir.garlenia.live.Composed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import ir.garlenia.live.ui.theme.gold2

@Preview(showBackground = true)
@Composable
fun RatingBarPreview() {
    var currentRating = remember { mutableIntStateOf(3) } // Initial rating
    val onRatingChangeHandler: (Int) -> Unit = { newRating -> // Our callback function
    }
    RatingBar (
        maxRating = 5,
        rating = currentRating,
        onRatingChanged = onRatingChangeHandler,
        starColor = gold2
    )
}
