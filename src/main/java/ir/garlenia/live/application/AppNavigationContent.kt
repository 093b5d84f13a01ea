/*
 * Draws a top bar with the user's circular profile picture at the start and two icon toggles at
 * the end. The picture is looked up by the current user's id and opens the "profile" route when
 * tapped. The toggles read and flip the dark-theme and help flags on the passed ThemeState, so
 * each tap changes what the next recomposition shows.
 */
package ir.garlenia.live.application

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import coil.compose.rememberAsyncImagePainter
import ir.garlenia.live.Composed.ImageBlink
import ir.garlenia.live.R
import ir.garlenia.live.function.getImageUri
import ir.garlenia.live.useCase.ThemeState

@Composable
fun AppNavigationContent(context: Context, navController: NavHostController, themeState: ThemeState) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The id is turned into a string because that is the key getImageUri takes for the stored
        // picture.
        val userId = Environment.user.value.id.toString()
        val imageprof = getImageUri(context, userId)
        // A found URI is loaded asynchronously by Coil; a null result falls back to the bundled
        // account drawable.
        val imagePainter = if (imageprof != null) {
            rememberAsyncImagePainter(imageprof)
        } else {
            painterResource(id = R.drawable.account)
        }
        // Only the fallback icon is tinted, so it matches onPrimary while a real photo keeps its
        // own colours.
        val tint = if (imageprof == null) ColorFilter.tint(MaterialTheme.colorScheme.onPrimary) else null

        // The order of modifiers matters here: 70dp minus 10dp padding on each side leaves a 50dp
        // circle. Clipping comes before the border and the click, so both follow that circle.
        Image(
            painter = imagePainter,
            contentDescription = "تصویر",
            modifier = Modifier.width(70.dp).height(70.dp).padding(10.dp).clip(CircleShape)
                .border(1.dp, MaterialTheme.colorScheme.primary, CircleShape)
                .clickable { navController.navigate("profile") },
            contentScale = ContentScale.Crop,
            colorFilter = tint,
        )
        // Weight 1f takes all the leftover width, pushing the toggle icons to the far end of the
        // row.
        Spacer(modifier = Modifier.weight(1f))
        Box(
            modifier = Modifier.padding(top = 10.dp, end = 10.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    // The icon shows the theme a tap switches to, day while dark. Keying remember
                    // on themeState reuses the click lambda across recompositions.
                    ImageBlink(if (themeState.isDarkTheme()) R.drawable.day else R.drawable.night, 30.dp, 0, onClick = remember(themeState) { { themeState.setDarkTheme(!themeState.isDarkTheme()) } }, 4, color = MaterialTheme.colorScheme.onPrimary)
                    // Help visibility toggles the same way, by negating the current flag on each
                    // tap.
                    ImageBlink(R.drawable.help, 30.dp, 0, onClick = remember(themeState) { { themeState.setShowHelp(!themeState.isShowHelp()) } }, 4, color = MaterialTheme.colorScheme.onPrimary)
                }
            }
        }
    }
}
