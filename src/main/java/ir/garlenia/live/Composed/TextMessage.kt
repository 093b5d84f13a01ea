/*
 * Draws a message card that expands and collapses. A header row shows a tinted drawable, the title
 * and an expand or collapse icon. When the card is expanded, the description, a divider and an
 * optional timestamp appear below the header. One saveable boolean controls both which icon shows
 * and whether the body is composed. A tap on the card or on the header image flips that boolean.
 */
package ir.garlenia.live.Composed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import ir.garlenia.live.R

@Composable
fun TextMessage(
    title: String,
    description: String,
    timeStamp: String?,
    show: Boolean = false,
    @DrawableRes drawableId: Int
) {
    // show only sets the first value. rememberSaveable keeps the flag through recomposition and
    // configuration changes, so a later change to show does not reset it.
    var showDescription by rememberSaveable { mutableStateOf(show) }

    Column(
        modifier = Modifier
            .clickable {
                // A tap anywhere on the card flips the body. clickable comes before padding and
                // border, so the touch area includes the 3dp outer padding.
                showDescription = !showDescription
            }
            .padding(3.dp)
            .border(
                1.dp,
                MaterialTheme.colorScheme.secondary,
                shape = RoundedCornerShape(5.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .padding(3.dp)
                .background(MaterialTheme.colorScheme.secondary, RoundedCornerShape(5.dp))
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // padding follows size, so the image occupies a 30dp box with a 5dp inset and the
            // drawable draws in the 20dp left. The colour filter tints it onSecondary whatever the
            // drawable's own colours are.
            Image(
                painter = painterResource(id = drawableId),
                contentDescription = "Loading",
                modifier = Modifier
                    .size(30.dp)
                    .padding(5.dp)
                    .clickable {
                        // The image flips the same flag. Its inner clickable takes the tap instead
                        // of the card's handler, so one tap still toggles only once.
                        showDescription = !showDescription
                    },
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSecondary)

            )
            // The title takes 90% of the row width left after the image, which leaves room for the
            // trailing icon.
            TextSecondary(
                title,
                color = MaterialTheme.colorScheme.onSecondary,
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .padding(5.dp),
                fontSize = 13
            )


            // The icon shows less while expanded and more while collapsed, so it always matches
            // the state. It is decorative, so it has no content description.
            Icon(
                imageVector =
                    if (showDescription) {
                        ImageVector.vectorResource(R.drawable.less)
                    } else {
                        ImageVector.vectorResource(R.drawable.more)
                    },
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 8.dp)
                    .align(Alignment.CenterVertically),
                tint = MaterialTheme.colorScheme.onSecondary
            )

        }
        // The body is composed only while expanded, so collapsing removes it from the composition.
        if (showDescription) {
            Column(
                modifier = Modifier
                    .padding(10.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                TextSecondary(
                    description,
                    modifier = Modifier.padding(10.dp),
                    fontSize = 16
                )

                HorizontalDivider(
                    color = MaterialTheme.colorScheme.primary
                )
                Spacer(Modifier.height(5.dp))

                // When timeStamp is null, the divider and spacer still show and nothing follows
                // them.
                timeStamp?.let { TimeStamp(it) }
            }
        }
    }

}
