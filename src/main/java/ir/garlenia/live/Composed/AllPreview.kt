/*
 * Builds a scrollable, right-to-left gallery that stacks the app's preview composables under
 * collapsible titled sections, so each one can be opened and checked in light or dark theme.
 * AllPreview wraps the list in LiveTheme, which is driven by a theme state. It puts a blinking
 * icon at the top that flips that state. comp draws one section: a divider, a tappable title and
 * its own theme icon. It composes its content only while its local show flag is true. Sections
 * appear in the fixed order of the calls.
 */
package ir.garlenia.live.Composed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import ir.garlenia.live.ui.theme.LiveTheme
import ir.garlenia.live.useCase.rememberThemeState

@Composable
private fun AllPreview() {
    // Remembered so the scroll position survives recomposition when the theme flips or a section
    // opens.
    val scrollState = rememberScrollState()
    val themeState = rememberThemeState()
    // LiveTheme gets the current dark flag, so toggling it re-themes everything nested inside.
    LiveTheme(darkTheme = themeState.isDarkTheme) {
        // Forces RTL whatever the device locale, so Alignment.Start and Arrangement.Start mean the
        // right edge throughout the gallery.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            // Padding comes before background in the chain, so the 5dp margin is left unpainted
            // and only the inner area gets the theme background.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .verticalScroll(scrollState)
                    .padding(5.dp)
                    .background(MaterialTheme.colorScheme.background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                val theme = themeState.isDarkTheme
                // The icon shows the other theme: dark (true) gives the day drawable, light gives
                // the night drawable.
                val res = if (theme)
                    ir.garlenia.live.R.drawable.day
                else ir.garlenia.live.R.drawable.night
                // Tapping the icon calls toggleTheme on this state, which re-themes the whole
                // gallery.
                ImageBlink(drawableId = res,
                    size = 30.dp,
                    slow = 10000,
                    onClick = { themeState.toggleTheme() },
                    4)
                // Each comp call keeps its own expanded flag, because remember is tied to call
                // position. Titles used more than once, such as RotatingImage, are still separate
                // sections with their own state.
                comp("ImageBlink") { ImageBlinkPreview() }
                comp("TextPrimary") { ApiTextPrimary() }
                comp("TextSecondary") { ApiTextSecondary() }
                comp("TextTertiary") { ApiTextTertiary() }
                comp("TextJustify") { ApiTextJustify() }
                comp("TextFourth") { ApiTextFourth() }
                comp("TextBlink") { ApiTextBlink() }
                comp("TextHelp") { ApiTextHelp() }
                comp("TextError") { ApiTextError() }
                comp("TextShadow") { ApiTextShadow() }
                comp("TextImportant") { ApiTextImportant() }
                comp("TextMessage") { ApiTextMessage() }
                comp("InputTextCounter") { ApiInputTextCounter() }
                comp("TimeStamp") { TimeStampPreview() }
                comp("SelectedButton") { getSelectedButtonPreview() }
                comp("MiniTimer") { MiniTimerPreview() }
                comp("PageTitle") { PageTitlePreview() }
                comp("Alert") { ShowAlertPreview() }
                comp("RotatingImage") { RotatingImagePreviews() }
                comp("RatingBar") { RatingBarPreview() }
                comp("TopMenu") { TopMenuPreview() }
                comp("TooltipButton") { TooltipButtonPreview() }
                comp("WaitingButton") { WaitingButtonPreview() }
                comp("WaitingIcon") { WaitingIconPreview() }
                comp("ButtonPrimary") { ApiButtonPrimaryPreview() }
                comp("RotatingImage") { ApiRotatingImagePreview() }
                comp("CircleImage") { CircleImagePreview() }
                comp("RotatingImage") { RotatingImagePreview() }
                comp("TextTimer") { TextTimerPreview() }
                comp("RotatingImage") { TextTimerWithRotatingImagePreview() }
                comp("SettingMenu") { SettingMenuButtonPreview() }
                comp("Information") { InformationPreview() }


                // Trailing empty space so the last expanded section can be scrolled fully above
                // the bottom edge.
                Spacer(modifier = Modifier.height(400.dp))
            }
        }
    }
}

/**
 * Draws one collapsible section. The title toggles visibility and the icon toggles the theme state
 * obtained inside this call.
 */
@Composable
fun comp(
    sectionTitle: String,
    content: @Composable () -> Unit
) {
    val themeState = rememberThemeState()
    // Starts false, so content is not composed until the title is tapped. Collapsing removes it
    // from composition, so its own remembered state starts over when reopened.
    var show by remember { mutableStateOf(false) }
    HorizontalDivider(
        modifier = Modifier
            .height(2.dp)
            .background(MaterialTheme.colorScheme.secondary)
    )
    // The section is wrapped in its own LiveTheme, so it follows the dark flag from this call's
    // theme state.
    LiveTheme(darkTheme = themeState.isDarkTheme) {
        Column(
            modifier = Modifier
                .padding(10.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The title takes 80% of the row width. The rest holds the 30dp spacer and the
                // icon.
                TextTertiary(
                    text = sectionTitle,
                    modifier = Modifier
                        .clickable { show = !show }
                        .fillMaxWidth(0.8f))

                Spacer(modifier = Modifier.width(30.dp))
                val theme = themeState.isDarkTheme
                val res = if (theme)
                    ir.garlenia.live.R.drawable.day
                else ir.garlenia.live.R.drawable.night
                ImageBlink(drawableId = res,
                    size = 30.dp,
                    slow = 10000,
                    onClick = { themeState.toggleTheme() },
                    4)
            }
            // Content is skipped entirely while hidden, not merely made invisible.
            if (show)
                content()
        }
    }
}
