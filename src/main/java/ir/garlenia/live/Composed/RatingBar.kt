/*
 * Shows maxRating star icons in a row, filled up to rating.value and blank beyond. Tapping a star
 * stores its 1-based index in the shared rating state and then passes it to onRatingChanged.
 * Reading rating.value during composition makes the stars redraw after each tap.
 */
package ir.garlenia.live.Composed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ir.garlenia.live.R

@Composable
fun RatingBar(
    maxRating: Int = 5,
    rating: MutableState<Int>,
    onRatingChanged: (Int) -> Unit,
    starColor: Color = Color.Yellow
) {
    Column {
        Row(
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // Counting from 1 means a rating of 0 leaves every star blank, and a maxRating below 1
            // draws no stars.
            for (i in 1..maxRating) {
                // For a rating of 3 out of 5, stars 1 to 3 get star_fill and stars 4 and 5 get
                // star_blank.
                val painter = if (i <= rating.value) {
                    painterResource(id = R.drawable.star_fill)  // رتبه انتخاب شده
                } else {
                    painterResource(id = R.drawable.star_blank)  // رتبه انتخاب نشده
                }

                Icon(
                    painter = painter,
                    contentDescription = if (i <= rating.value) "Filled Star" else "Empty Star",
                    modifier = Modifier
                        .padding(1.dp)
                        .clickable {
                            // The state is set before the callback runs, so the callback already
                            // sees the new value in rating.
                            rating.value = i
                            onRatingChanged(i)
                        },
                    tint = starColor
                )
            }
        }
    }
}
