/*
 * Draws a page header laid out right to left: a row with an icon button, a title and an optional
 * second title after an arrow, with dividers above and below. Pressing the icon opens a persistent
 * rich tooltip. That tooltip is anchored to a zero-height divider above the row and stays open
 * until its bold title is tapped. The icon also has its own small plain tooltip shown above it.
 * All text and the icon come from one PageTitleData. One coroutine scope runs the suspend show and
 * dismiss calls on the shared tooltip state.
 */
package ir.garlenia.live.Composed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.RichTooltip
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipAnchorPosition
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import ir.garlenia.live.R
import ir.garlenia.live.ui.theme.LiveTheme
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun PageTitle(pageTitleData: PageTitleData) {

    // Persistent state, so the rich tooltip does not close on its own. It is remembered across
    // recompositions and shared by the icon's onClick, which shows it, and the tooltip title's
    // click, which dismisses it.
    var tooltipState = rememberTooltipState(isPersistent = true)
    // The scope is tied to this composition and is needed because show and dismiss are suspend
    // functions. Jobs still running are cancelled when PageTitle leaves the composition.
    val scope = rememberCoroutineScope()
    // Forces Rtl for everything inside, whatever the device locale. So Start means the right edge:
    // the icon sits at the far right, the titles sit to its left, and padding(start = 15.dp) adds
    // space on their right side.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Rtl,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .background(MaterialTheme.colorScheme.background)
        ) {

            // The rich tooltip is anchored to the divider below, not to the icon. It therefore
            // opens relative to the top of the header. It is driven by tooltipState.
            TooltipBox(
                positionProvider = TooltipDefaults.rememberRichTooltipPositionProvider(),
                state = tooltipState,

                tooltip = {
                    RichTooltip(
                        title = {
                            Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
                                // The weighted spacer takes all free width and pushes the tooltip
                                // title to the row's end, which is the left side under Rtl.
                                Spacer(Modifier.weight(1f))
                                Text(
                                    pageTitleData.tooltipTitle,
                                    color = MaterialTheme.colorScheme.primary,
                                    modifier = Modifier
                                        .align(Alignment.CenterVertically)
                                        .padding(5.dp, 1.dp)
                                        .clickable {
                                            // This click is the only place the shown code
                                            // dismisses the persistent tooltip.
                                            scope.launch {
                                                tooltipState.dismiss()
                                            }
                                        },
                                    fontWeight = FontWeight.Bold
                                )
                            }
                        },
                        text = {
                            Text(pageTitleData.tooltipText)
                        }
                    )
                }
            ) {
                // Zero thickness gives the anchor a position without drawing a visible line.
                HorizontalDivider(
                    thickness = 0.dp,
                    color = MaterialTheme.colorScheme.primary,
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Tapping the icon opens the rich tooltip built above, not the plain one wrapped
                // around the icon.
                IconButton(
                    onClick = {
                        scope.launch {
                            tooltipState.show()
                        }
                    },
                ) {
                    // This inner box has its own fresh state, separate from tooltipState. Its
                    // plain tooltip repeats tooltipTitle above the icon and opens through the
                    // box's own gesture handling, not through onClick.
                    TooltipBox(
                        positionProvider = TooltipDefaults.rememberTooltipPositionProvider(TooltipAnchorPosition.Above),
                        tooltip = {
                            PlainTooltip(
                                containerColor = MaterialTheme.colorScheme.primaryContainer,
                                contentColor = MaterialTheme.colorScheme.primary,
                                caretShape = TooltipDefaults.caretShape()
                            ) {
                                Text(pageTitleData.tooltipTitle)
                            }
                        },
                        state = rememberTooltipState(),

                    ) {
                        // pageTitleData.icon must be a drawable resource id, as its @DrawableRes
                        // annotation marks. The icon has no content description.
                        Icon(
                            painter = painterResource(pageTitleData.icon),
                            modifier = Modifier
                                .padding(2.dp)
                                .size(20.dp),
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.primary
                        )
                    }
                }

                // The 15dp start padding separates the title from the icon.
                TextPrimary(
                    pageTitleData.title,
                    modifier = Modifier
                        .align(alignment = Alignment.CenterVertically)
                        .padding(start = 15.dp),
                    fill = false,
                )

                // title2 defaults to "". When it is empty, neither the arrow nor the second title
                // is drawn. For example, the preview below sets no title2, so only "Full
                // Disclosure" appears.
                if (pageTitleData.title2.isNotEmpty()) {
                    // A decorative arrow, tinted with the secondary color, that separates the two
                    // titles.
                    Image(
                        painter = painterResource(R.drawable.arrow_right),
                        modifier = Modifier
                            .padding(2.dp)
                            .size(20.dp),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.secondary)
                    )
                    // Unlike the first title, this one is cut to 15 characters.
                    TextPrimary(
                        pageTitleData.title2.take(15),
                        modifier = Modifier
                            .align(alignment = Alignment.CenterVertically)
                            .padding(start = 15.dp),
                        fill = false,
                    )
                }
            }

            // The bottom divider uses the default thickness, unlike the invisible anchor divider
            // at the top. A 5dp gap follows it.
            HorizontalDivider(
                color = MaterialTheme.colorScheme.primary,
            )
            Spacer(modifier = Modifier.size(5.dp))

        }
    }
}

/**
 * Renders the header in both light and dark themes inside LiveTheme.
 */
@PreviewLightDark
@Composable
fun PageTitlePreview() {
    LiveTheme {
        PageTitle(
            PageTitleData(
                icon = R.drawable.tts,
                title = "Full Disclosure",
                tooltipTitle = "This Is Title",
                tooltipText = "(Tab) trhsdfh sdgfhsgh dfhdshfgdashgf shdshdgfasd. agfhgasdhhgads"
            )
        )
    }
}

/**
 * Only icon is required. Every string defaults to "", and the tooltips still render when their
 * strings are empty.
 */
data class PageTitleData(
    @DrawableRes val icon: Int,
    val title: String = "",
    val title2: String = "",
    val tooltipTitle: String = "",
    val tooltipText: String = "",
)
