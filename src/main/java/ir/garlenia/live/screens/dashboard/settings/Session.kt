/*
 * Shows the signed-in user's active sessions on a settings page, using data from SocketViewModel.
 * On entry it asks the view model for the token list of Environment.user, then renders the Execute
 * state of tokenInfo. While the request runs it shows a progress indicator, on failure it shows
 * the message, and on a result it shows a page title, any revoke error and then either a blinking
 * empty notice or a lazy list of session rows. Each row's control slot finds the current session
 * by comparing its token with the user's remember_token, and every other session's card sends a
 * revoke request whose outcome comes back through revokeState. While enablePopUp is on, every card
 * swaps its icon for a progress indicator.
 */
package ir.garlenia.live.screens.dashboard.settings

import androidx.compose.animation.AnimatedContent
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import ir.garlenia.live.Composed.MyProgress
import ir.garlenia.live.Composed.PageTitle
import ir.garlenia.live.Composed.PageTitleData
import ir.garlenia.live.Composed.TextBlink
import ir.garlenia.live.Composed.TextError
import ir.garlenia.live.R
import ir.garlenia.live.application.Environment
import ir.garlenia.live.model.single.Execute
import ir.garlenia.live.model.single.TokenInfo
import ir.garlenia.live.model.single.Tool
import ir.garlenia.live.model.viewModel.SocketViewModel
import saman.zamani.persiandate.PersianDate

/**
 * Holds no state of its own beyond per-row remembered dates: everything else comes from the view
 * model and Environment.user, so recomposition is driven by those two sources.
 */
@Composable
fun Session() {

    // hiltViewModel returns the instance scoped to the nearest ViewModelStoreOwner, so
    // recompositions and the revoke clicks below all talk to the same view model.
    val socketViewModel = hiltViewModel<SocketViewModel>()
    // collectAsState is called without an initial value, which means tokenInfo and revokeState are
    // StateFlows whose current value is shown on the first frame, before the request below has
    // answered.
    val tokenInfo = socketViewModel.tokenInfo.collectAsState()
    // Only the Error case of this state is read here; any other revoke state leaves the page
    // unchanged.
    val revokeState = socketViewModel.revokeState.collectAsState()
    // Asked once per visit of the screen, not on every recomposition.
    LaunchedEffect(Unit) { socketViewModel.requestTokenInfo(Environment.user.value) }

    // The Error state shows its message, with no retry.
    when (tokenInfo.value) {

        // Execute.Run is matched by equality, so it is a single object shared by every request,
        // while Error and Result are matched by type and carry data.
        Execute.Run -> {
            // Replaces the whole page, title included, until the token list arrives.
            MyProgress()
        }

        is Execute.Error -> {
            // The explicit cast is needed because tokenInfo.value is read through a State getter,
            // which Kotlin will not smart-cast after the `is` check.
            TextError((tokenInfo.value as Execute.Error).message)
        }

        is Execute.Result -> {

            // Result carries data of any type; this branch expects a List<TokenInfo>, and the
            // unchecked cast does not verify the element type, so a wrong payload would only fail
            // once the items are read.
            @Suppress("UNCHECKED_CAST")
            val sessions = (tokenInfo.value as Execute.Result<List<TokenInfo>>).data



            // The title, the optional revoke error and the list or empty notice are stacked top to
            // bottom and aligned to the start edge.
            Column(
                modifier = Modifier,
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {

                // The titles read "Settings" and "Active sessions". The tooltip keeps only each
                // Tool's detail: the two details ("You are not able to revoke previous sessions"
                // and "Revoke") are joined with a newline into a two-line text, and their drawable
                // ids are dropped.
                PageTitle(
                    pageTitleData = PageTitleData(
                        title = "تنظیمات",
                        title2 = "نشست های فعال",
                        icon = R.drawable.account,
                        tooltipTitle = "نشست های فعال",
                        tooltipText = listOf(
                            Tool(drawableId = R.drawable.info, detail = "شما قادر به ابطال نشست های قبلی نیستید"),
                            Tool(drawableId = R.drawable.close, detail = "ابطال")
                        ).joinToString("\n") { it.detail }
                    )
                )

                // A refused revoke shows the server's error.
                (revokeState.value as? Execute.Error)?.let { TextError(it.message) }





                // A null list and an empty list both lead to the same notice, so the LazyColumn
                // below always gets at least one session.
                if (sessions.isNullOrEmpty()) {

                    //defaultView

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top,

                        ) {

                        // Inside a Row the spacer has no width, so it only gives the row a minimum
                        // height of 15 dp next to the text.
                        Spacer(modifier = Modifier.height(15.dp))

                        // The notice reads "Apart from the current user, there is no other active
                        // session", in the theme's secondary colour at 16.
                        TextBlink(
                            text = "به جز کاربر جاری نشست فعال دیگری وجود ندارد",
                            color = MaterialTheme.colorScheme.secondary,
                            slow = 5000,
                            fontSize = 16
                        )
                    }


                } else {

                    // Only the list area gets the theme background; the title above keeps whatever
                    // lies behind the Column.
                    LazyColumn(modifier = Modifier.background(color = MaterialTheme.colorScheme.background)) {

                        // Compose requires item keys to be unique, so two sessions with the same
                        // id would make the list throw instead of showing both.
                        items(sessions, key = { it.id }) { session ->

                            val index = sessions.indexOf(session)

                            // The items are keyed by session id, so the remembered date stays with
                            // its session when another one leaves the list.
                            val date = remember {
                                // remember has no keys, so the date is formatted once when the row
                                // enters composition and reused after that. A row scrolled out and
                                // back in is composed anew and formats again.
                                mutableStateOf(
                                    PersianDate(session.created_at)
                                        .getCustomText("yyyy/MM/DD HH:NN")
                                        .latin()
                                )
                            }




                            // The row label is numbered from the position in the current list: the
                            // third session, index 2, is labelled "Connection3". Because indexOf
                            // runs on every composition of the row, labels shift when an earlier
                            // session leaves. All three branches of the name match give
                            // R.drawable.orbit_logo, so every row shows the same image.
                            ConversationItem(
                                data = SessionItemData(
                                    name = "Connection${index + 1}",
                                    image = when (session.name) {
                                        "Android" -> R.drawable.orbit_logo
                                        "Windows" -> R.drawable.orbit_logo
                                        else -> R.drawable.orbit_logo
                                    },
                                    last = date.value,
                                    control = {
                                        if (Environment.user.value.remember_token != session.token) {
                                            // This card is for sessions other than the current
                                            // one: the row's `token` differs from the user's
                                            // `remember_token`. Tapping it asks the server to
                                            // revoke that session.
                                            Card(
                                                shape = MaterialTheme.shapes.medium.copy(
                                                    topStart = CornerSize(8.dp),
                                                    topEnd = CornerSize(0.dp),
                                                    bottomStart = CornerSize(0.dp),
                                                    bottomEnd = CornerSize(8.dp),
                                                ),
                                                modifier = Modifier
                                                    .clickable {
                                                        // The id sent is the row's session id, not its
                                                        // token. The result is published through the view
                                                        // model, and only an Error outcome is shown on this
                                                        // page, through revokeState above.
                                                        socketViewModel.requestRevokeToken(
                                                            user = Environment.user.value,
                                                            id = session.id
                                                        )
                                                    }
                                                    .then(if (socketViewModel.enablePopUp.value) Modifier.zIndex(10f) else Modifier)
                                                    .border(
                                                        width = 1.dp,
                                                        color = Color.White
                                                            .copy(alpha = 0.2f),
                                                        shape = MaterialTheme.shapes.medium.copy(
                                                            topStart = CornerSize(8.dp),
                                                            topEnd = CornerSize(0.dp),
                                                            bottomStart = CornerSize(0.dp),
                                                            bottomEnd = CornerSize(8.dp),

                                                            )
                                                    )

                                            ) {
                                                // A diagonal gradient from faint white to
                                                // transparent, clipped to a shape with only its
                                                // bottom-end corner square, sits under the icon with
                                                // 5 dp of side padding and 3 dp of top and bottom
                                                // padding.
                                                Column(
                                                    modifier = Modifier
                                                        .background(
                                                            Brush.linearGradient(
                                                                listOf(
                                                                    Color.White.copy(alpha = 0.3f),
                                                                    Color.Black.copy(alpha = 0.03f),
                                                                    Color.Transparent
                                                                ),
                                                            ),
                                                            MaterialTheme.shapes.medium.copy(
                                                                topStart = CornerSize(8.dp),
                                                                topEnd = CornerSize(8.dp),
                                                                bottomStart = CornerSize(8.dp),
                                                                bottomEnd = CornerSize(0.dp),
                                                            )
                                                        )
                                                        .padding(horizontal = 5.dp, vertical = 3.dp),
                                                    horizontalAlignment = Alignment.CenterHorizontally,
                                                    verticalArrangement = Arrangement.Center
                                                ) {


                                                    // enablePopUp is read directly through .value rather
                                                    // than collected here, and the same flag drives
                                                    // every row, so all cards switch together, not just
                                                    // the tapped one.
                                                    AnimatedContent(targetState = socketViewModel.enablePopUp.value) {

                                                        // Branching on the lambda's own state, not on
                                                        // enablePopUp again, keeps the content that is
                                                        // leaving on its old state while the transition
                                                        // animates.
                                                        when (it) {


                                                            false -> {

                                                                Icon(
                                                                    painter = painterResource(id = R.drawable.unlink),
                                                                    contentDescription = null,
                                                                    // No click of its own: a tap on
                                                                    // the icon reaches the card's.
                                                                    modifier = Modifier.size(60.dp),
                                                                    tint = Color.White
                                                                )

                                                            }

                                                            // While the flag is on, this card shows a progress
                                                            // indicator in place of the unlink icon and is
                                                            // raised with zIndex 10.
                                                            true -> {

                                                                MyProgress()

                                                            }
                                                        }
                                                    }


                                                }
                                            }

                                        } else {
                                            // The current session's card has the same shape,
                                            // border and gradient as the others, but its click
                                            // handler is empty, so tapping it sends no request.
                                            Card(
                                                shape = MaterialTheme.shapes.medium.copy(
                                                    topStart = CornerSize(8.dp),
                                                    topEnd = CornerSize(0.dp),
                                                    bottomStart = CornerSize(0.dp),
                                                    bottomEnd = CornerSize(8.dp),
                                                ),
                                                modifier = Modifier
                                                    .clickable {

                                                    }
                                                    .then(if (socketViewModel.enablePopUp.value) Modifier.zIndex(10f) else Modifier)
                                                    .border(
                                                        width = 1.dp,
                                                        color = Color.White
                                                            .copy(alpha = 0.2f),
                                                        shape = MaterialTheme.shapes.medium.copy(
                                                            topStart = CornerSize(8.dp),
                                                            topEnd = CornerSize(0.dp),
                                                            bottomStart = CornerSize(0.dp),
                                                            bottomEnd = CornerSize(8.dp),

                                                            )
                                                    )

                                            ) {
                                                // Uses the same gradient and padding as the
                                                // revocable card, so the two kinds of row differ
                                                // only by icon, tint and click action.
                                                Column(
                                                    modifier = Modifier
                                                        .background(
                                                            Brush.linearGradient(
                                                                listOf(
                                                                    Color.White.copy(alpha = 0.3f),
                                                                    Color.Black.copy(alpha = 0.03f),
                                                                    Color.Transparent
                                                                ),
                                                            ),
                                                            MaterialTheme.shapes.medium.copy(
                                                                topStart = CornerSize(8.dp),
                                                                topEnd = CornerSize(8.dp),
                                                                bottomStart = CornerSize(8.dp),
                                                                bottomEnd = CornerSize(0.dp),
                                                            )
                                                        )
                                                        .padding(horizontal = 5.dp, vertical = 3.dp),
                                                    horizontalAlignment = Alignment.CenterHorizontally,
                                                    verticalArrangement = Arrangement.Center
                                                ) {


                                                    // Follows the same shared enablePopUp flag, so the
                                                    // current session's card also shows progress while a
                                                    // revoke is in flight.
                                                    AnimatedContent(targetState = socketViewModel.enablePopUp.value) {

                                                        when (it) {


                                                            false -> {

                                                                // The i_o icon with its fixed tint marks the row as
                                                                // the device in use, as opposed to the white unlink
                                                                // icon on rows that can be revoked.
                                                                Icon(
                                                                    painter = painterResource(id = R.drawable.i_o),
                                                                    contentDescription = null,
                                                                    modifier = Modifier.size(60.dp),
                                                                    tint = Color(0xFF5ADEBA)
                                                                )

                                                            }

                                                            // Same swap as on revocable rows: the icon gives way
                                                            // to the progress indicator whenever the shared flag
                                                            // is on.
                                                            true -> {

                                                                MyProgress()

                                                            }
                                                        }
                                                    }


                                                }
                                            }
                                        }

                                    }
                                )
                            )


                        }

                    }

                }


            }

        }

        else -> {
        }

    }


}
