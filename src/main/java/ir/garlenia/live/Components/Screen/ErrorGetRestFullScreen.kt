/*
 * Lays out a full-screen page with a title at the top and a single action button at the bottom.
 * All content is forced into right-to-left layout, whatever the device direction is. The title
 * section takes all the height the button section does not need, so the button stays at the bottom
 * edge. The caller supplies the texts, the button icon and the tap action, while the title icon is
 * fixed.
 */
package ir.garlenia.live.Components.Screen

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import ir.garlenia.live.Composed.PageTitle
import ir.garlenia.live.Composed.PageTitleData
import ir.garlenia.live.Composed.PrimaryButton
import ir.garlenia.live.R
import ir.garlenia.live.model.single.Tool
import ir.garlenia.live.ui.theme.LiveTheme

/**
 * Holds no state, so each recomposition draws only from the arguments, and the title always uses
 * the same setting drawable.
 */
@Composable
fun ErrorGetRestFullScreen(
    title: String,
    action: () -> Unit,
    actionName: String,
    @DrawableRes drawableId: Int,
    tools: List<Tool> = emptyList(),
    helpActionText: String,
    helpBodyText: String
) {
    // The white background shows only where the inner column leaves gaps, because that column
    // fills the same area with the theme background.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        // Providing Rtl here makes every composable below lay out its start and end sides
        // mirrored, unless one of them provides its own direction.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background),
            ) {
                // weight(1f) gives this column the height left over after the bottom box is
                // measured; without it the button would sit right under the title.
                Column(
                    modifier = Modifier.padding(16.dp).weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    PageTitle(
                        PageTitleData(
                            icon = R.drawable.setting,
                            title = title,
                            tooltipTitle = helpActionText,
                            tooltipText = helpBodyText,
                        )
                    )
                }
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.BottomCenter) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Tapping the button only calls action.
                        PrimaryButton(
                            text = actionName,
                            drawableId = drawableId,
                            onClick = {
                                action()
                            }
                        )
                        // Keeps 16dp between the button and the bottom edge of the screen.
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
            }
        }
    }
}

@Preview
@Composable
private fun ErrorGetRestFullScreenPreview() {
    // LiveTheme supplies the MaterialTheme colour scheme that the screen reads for its background,
    // so the preview uses the app's colours.
    LiveTheme {
        ErrorGetRestFullScreen(
            title = "title",
            actionName = "actionName",
            action = {},
            helpActionText = "helpActionText",
            helpBodyText = "helpBodyText",
            drawableId = R.drawable.save
        )
    }
}
