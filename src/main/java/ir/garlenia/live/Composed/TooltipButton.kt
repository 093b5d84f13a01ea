/*
 * Shows an icon button that opens a persistent rich tooltip holding a TooltipButtonData's
 * description, an optional link and a "more details" action. The button and the TooltipBox share
 * one tooltipState. The button launches show() on it, and the action row calls dismiss() before
 * running the data's onClick. A local showHelp flag is toggled from the help icon in the tooltip
 * title, and it collapses or expands the description, link, divider and action together.
 * Everything inside is laid out right to left.
 */
package ir.garlenia.live.Composed

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.automirrored.filled.Help
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RichTooltip
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.garlenia.live.R
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TooltipButton(tooltipButtonData: TooltipButtonData) {
    // Persistent means the tooltip stays open until it is dismissed instead of closing after a
    // timeout. The same state object is passed to the TooltipBox and is driven from both the
    // button and the action row.
    val tooltipState = rememberTooltipState(isPersistent = true)
    // The show() and dismiss() calls run in coroutines launched from this scope. The scope belongs
    // to this composition, so any pending job is cancelled when the button leaves it.
    val scope = rememberCoroutineScope()
    // Starts true, so the body is expanded the first time the tooltip opens. It is remembered
    // across recompositions but not saved, so it returns to true whenever this composable leaves
    // and re-enters composition.
    var showHelp by remember { mutableStateOf(true) }
    // Forces right-to-left layout for every child here, so each Row places its first child at the
    // right edge.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Rtl,
    ) {
        // The TooltipBox anchor is empty, so the IconButton is the only visible thing in this Row.
        // The tooltip is placed against the empty anchor beside the button.
        Row {
            TooltipBox(
                positionProvider = TooltipDefaults.rememberRichTooltipPositionProvider(),
                tooltip = {
                    RichTooltip(
                        title = {
                            Row {
                                // The trailing spaces in the literal keep a gap between the title
                                // text and the help icon that follows it.
                                Text(text = "راهنما  ",
                                    fontFamily = IranYekanX)
                                // Tapping this icon flips showHelp, which drives all three
                                // AnimatedVisibility blocks in the text slot. The title row itself
                                // always stays visible.
                                Icon(
                                    imageVector = Icons.AutoMirrored.Filled.Help,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .clickable {
                                            showHelp =
                                                !showHelp
                                        },
                                    tint = MaterialTheme.colorScheme.onSurface
                                )
                            }
                        },
                        colors = TooltipDefaults.richTooltipColors(containerColor = MaterialTheme.colorScheme.inverseOnSurface),
                        text = {
                            Column {
                                // Holds three blocks that all read showHelp, so they enter and
                                // exit at the same moment with the same slide-and-expand or
                                // slide-and-shrink animation.
                                Row {
                                    AnimatedVisibility(
                                        visible = showHelp,
                                        enter = slideInHorizontally() + expandHorizontally(),
                                        exit = slideOutHorizontally() + shrinkHorizontally()
                                    ) {
                                        Column {
                                            // Animates whenever the description value changes.
                                            // When the new target is null, the transition spec
                                            // uses only a cross-fade. Otherwise it adds a
                                            // horizontal slide and a width change to the fade.
                                            AnimatedContent(
                                                targetState = tooltipButtonData.description,
                                                transitionSpec = {
                                                    if (targetState == null) fadeIn() togetherWith fadeOut() else
                                                        slideInHorizontally() + fadeIn() + expandHorizontally() togetherWith
                                                                slideOutHorizontally() +
                                                                fadeOut() + shrinkHorizontally()
                                                },
                                                label = "TitleAnimation"
                                            ) {
                                                Text(text = tooltipButtonData.description,
                                                    fontFamily = IranYekanX)
                                            }
                                            // Shown only while isUrlAvailable() returns true. Its
                                            // body is composed while visible and also during the
                                            // exit animation.
                                            AnimatedVisibility(visible = tooltipButtonData.isUrlAvailable()) {
                                                // Read here because a CompositionLocal can only be
                                                // read during composition, not inside the onClick
                                                // lambda below, which captures this handler.
                                                val uriHandler = LocalUriHandler.current
                                                val url = tooltipButtonData.url!!
                                                val annotatedString = buildAnnotatedString {
                                                    // Opens an annotation tagged "URL" whose value is
                                                    // the url. The matching pop() below closes it, so
                                                    // the annotation spans exactly the appended link
                                                    // text.
                                                    pushStringAnnotation(
                                                        "URL",
                                                        annotation = url
                                                    )
                                                    withStyle(
                                                        SpanStyle(
                                                            color = Color.Blue,
                                                            textDecoration = TextDecoration.Underline,
                                                            fontFamily = IranYekanX
                                                        )
                                                    ) {
                                                        // The link text needs a non-null url, and !! throws
                                                        // if it is null. Tapping opens the same url.
                                                        append(url)
                                                    }
                                                    // Closes the annotation pushed above. Every push
                                                    // must be balanced by a pop, or the annotation would
                                                    // stay open for anything appended later.
                                                    pop()
                                                }
                                                Column {
                                                    // Leaves a 2dp gap between the description text and
                                                    // the link below it.
                                                    Spacer(modifier = Modifier.size(2.dp))
                                                    // The tap offset is ignored, so a tap anywhere on
                                                    // the text opens the shown url without looking up
                                                    // the "URL" annotation.
                                                    ClickableText(
                                                        text = annotatedString,
                                                        onClick = { offset ->
                                                            uriHandler.openUri(url)
                                                        },
                                                    )
                                                }
                                            }
                                        }
                                    }

                                    // Shares showHelp and the same enter and exit animations as
                                    // the blocks beside it, so the divider appears and disappears
                                    // with them.
                                    AnimatedVisibility(
                                        visible = showHelp,
                                        enter = slideInHorizontally() + expandHorizontally(),
                                        exit = slideOutHorizontally() + shrinkHorizontally()
                                    ) {
                                        Column {
                                            // Puts 10dp of space above the divider line.
                                            Spacer(modifier = Modifier.size(10.dp))
                                            Divider()
                                        }
                                    }
                                    // Bottom alignment places the action block at the bottom edge
                                    // of the row, instead of the top edge that a Row uses by
                                    // default.
                                    AnimatedVisibility(
                                        visible = showHelp,
                                        modifier = Modifier.align(Alignment.Bottom),
                                        enter = slideInHorizontally() + expandHorizontally(),
                                        exit = slideOutHorizontally() + shrinkHorizontally()
                                    ) {
                                        Column {
                                            Spacer(modifier = Modifier.size(10.dp))
                                            // The whole row, arrow icon and label together, is a
                                            // single tap target.
                                            Row(modifier = Modifier.clickable {
                                                // Both calls run in one coroutine, in order, so the
                                                // tooltip is told to close before the caller's
                                                // onClick starts. onClick therefore runs on this
                                                // composition's scope, and it never runs if that
                                                // scope is cancelled before the job starts.
                                                scope.launch {
                                                    tooltipState.dismiss()
                                                    tooltipButtonData.onClick.invoke()
                                                }
                                            }) {
                                                Spacer(modifier = Modifier.size(4.dp))
                                                // 16.sp.value is the plain number 16, so .dp turns
                                                // it into 16dp. The arrow's size therefore ignores
                                                // the user's font scale, while the 14sp label beside
                                                // it follows that scale.
                                                Icon(
                                                    imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                                                    contentDescription = null,
                                                    modifier = Modifier.size(
                                                        16.sp
                                                            .value
                                                            .dp
                                                    ),
                                                    tint = Color.Blue
                                                )
                                                // The label comes from the string resource, so it
                                                // follows the app's locale. The tooltip title, by
                                                // contrast, is a fixed literal.
                                                Text(
                                                    text = stringResource(id = R.string.more_details),
                                                    fontSize = 14.sp,
                                                    color = Color.Blue,
                                                    fontStyle = FontStyle.Italic,
                                                    textDecoration = TextDecoration.Underline,
                                                    fontFamily = IranYekanX
                                                )
                                            }

                                        }

                                    }

                                }
                            }
                        }
                    )
                },
                state = tooltipState
            ) {
                // Empty anchor; the tooltip is shown by the button beside it
            }
            // show() is a suspend function, so it has to run in a coroutine from the remembered
            // scope rather than directly in the click handler.
            IconButton(onClick = { scope.launch { tooltipState.show() } }) {
                // The icon comes from the data object. Its null contentDescription leaves the
                // button without a spoken label for accessibility services.
                Icon(imageVector = tooltipButtonData.image.imageVector, contentDescription = null)
            }
        }
    }
}
