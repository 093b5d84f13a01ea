/*
 * Builds the ticket dashboard: a tab strip in the top bar, a horizontal pager with four pages, and
 * a bottom bar that receives the title of the current page. The first three pages each collect
 * their own state flow from TicketViewModel and pass it to TicketListContent, which shows a
 * spinner, an error, an empty notice or a keyed list, depending on the state. The fourth page is
 * SendTicketScreen, a form that keeps its inputs in remembered state and derives from them whether
 * sending is allowed. On a valid click it builds a Ticket and calls Ticket.send with the view
 * model and the user. The pager's current page sets the bottom bar title through a LaunchedEffect.
 */
package ir.garlenia.live.screens.dashboard.ticket

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.garlenia.live.R
import ir.garlenia.live.application.Environment
import ir.garlenia.live.Composed.InputTextCounter
import ir.garlenia.live.Composed.SelectedButton
import ir.garlenia.live.Composed.TextBlink
import ir.garlenia.live.Composed.WaitingButton
import ir.garlenia.live.Composed.WaitingButtonData
import ir.garlenia.live.convertor.getTicketDepartment
import ir.garlenia.live.convertor.getTicketLevel
import ir.garlenia.live.model.data.Ticket
import ir.garlenia.live.model.data.TicketWithResponses
import ir.garlenia.live.model.data.User
import ir.garlenia.live.model.single.Execute
import ir.garlenia.live.model.single.Tool
import ir.garlenia.live.model.viewModel.ResponseViewModel
import ir.garlenia.live.viewmodel.TicketViewModel
import java.util.UUID

/**
 * Entry composable for the ticket dashboard, which wires the view models, pager and bars together.
 */
@Composable
fun TicketScreen(
    navController: NavController,
    context: Context,
) {


    // hiltViewModel returns the instance scoped to the nearest ViewModelStoreOwner, so the pages
    // and the form share this one TicketViewModel.
    val ticketViewModel: TicketViewModel = hiltViewModel()
    val responseViewModel: ResponseViewModel = hiltViewModel()
    // All three lists are collected here whichever page is visible, so an emission on any flow
    // recomposes this screen.
    val archivedTickets by ticketViewModel.archivedTickets.collectAsState()
    val openTickets by ticketViewModel.openTickets.collectAsState()
    val closedTickets by ticketViewModel.closedTickets.collectAsState()
    // Environment.user is read through a delegate as State, so a change of user recomposes the
    // lists and the form.
    val user by Environment.user

    val coroutineScope = rememberCoroutineScope()
    // The initial value equals tabs[0], so the bottom bar has the right title before the
    // LaunchedEffect first runs.
    var currentTitle by remember { mutableStateOf("آرشیو") }
    // This list is not remembered and is rebuilt on every recomposition. It goes to
    // TicketBottomBar together with currentTitle.
    val tools = listOf(
        Tool(
            drawableId = R.drawable.business,
            detail = "دپارتمان مربوطه"
        ),
        Tool(
            drawableId = R.drawable.calendar,
            detail = "تاریخ ایجاد درخواست"
        ),
        Tool(
            drawableId = R.drawable.mail,
            detail = "ارسال پاسخ "
        ),
        Tool(
            drawableId = R.drawable.reply,
            detail = "پاسخ دادن"
        ),
        Tool(
            drawableId = R.drawable.archive,
            detail = "آرشیو"
        ),
        Tool(
            drawableId = R.drawable.mail,
            detail = "دردست اقدام"
        ),
        Tool(
            drawableId = R.drawable.mail_done,
            detail = "انجام شده"
        ),
        Tool(
            drawableId = R.drawable.add,
            detail = "تیکت جدید"
        ),
        Tool(
            drawableId = R.drawable.error,
            detail = "ورودی ها نامعتبر است"
        )
    )

    // The order must match the when in the pager: index 0 shows archived tickets, 1 open ones, 2
    // closed ones, and 3 the new-ticket form.
    val tabs = listOf("آرشیو", "در دست اقدام", "انجام شده", "جدید")
    // The page count comes from tabs.size, which is 4, so adding a tab also needs a branch in the
    // pager.
    val pagerState = rememberPagerState { tabs.size }
    // Keyed on the current page, the effect restarts on each page change and copies that tab's
    // label. For example, swiping to page 2 sets the title to "انجام شده".
    LaunchedEffect(pagerState.currentPage) {
        currentTitle = tabs[pagerState.currentPage]
    }
    Scaffold(

        topBar = {
            Column{
                    // A Material 2 BottomNavigation serves as the container of the top bar, and
                    // its background comes from the Material 3 color scheme.
                    androidx.compose.material.BottomNavigation(
                        backgroundColor = MaterialTheme.colorScheme.background,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 15.dp, top = 0.dp, end = 15.dp, bottom = 0.dp),
                        elevation = 2.dp
                    ) {
                        // Tab clicks go through coroutineScope because moving the pager is a
                        // suspend call and cannot run directly in a click handler.
                        TicketTabsContent(tabs, pagerState, coroutineScope)
                    }

            }


        },
        bottomBar ={ TicketBottomBar(currentTitle, tools) },
            content = {
            Column (
                modifier = Modifier.padding(it),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ){

                // The pager composes a page only when it comes into view. Its state is shared with
                // the tabs, so a tab click and a swipe move the same page index.
                HorizontalPager(
                    state = pagerState,
                    pageContent = { page ->
                        when (page) {
                            // The three list pages differ only in which flow's value they get. Any
                            // page index above 2 falls through to the form.
                            0 -> TicketListContent(archivedTickets, ticketViewModel, responseViewModel, user)
                            1 -> TicketListContent(openTickets, ticketViewModel, responseViewModel, user)
                            2 -> TicketListContent(closedTickets, ticketViewModel, responseViewModel, user)
                            else -> SendTicketScreen(ticketViewModel, user)
                        }
                    })
            }
        }
        )

}


/**
 * Turns one Execute state of a ticket list into the matching view. Each list page calls this with
 * its own flow's current value.
 */
@Composable
fun TicketListContent(
    result: Execute<List<TicketWithResponses>>,
    ticketViewModel: TicketViewModel,
    responseViewModel: ResponseViewModel,
    user: User)
{
    // Each branch fills the whole page, so the page keeps its size while switching between
    // loading, error and data.
    when (result) {
        is Execute.Run -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }

        is Execute.Error -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier.padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = "خطا در دریافت داده‌ها",
                        color = MaterialTheme.colorScheme.error
                    )
                    // A null message falls back to a generic text, so the error view always shows
                    // a second line.
                    Text(text = result.message ?: "خطای ناشناخته")
                }
            }
        }

        is Execute.Result -> {
            val ticketList = result.data
            // An empty result shows a blinking notice instead of an empty LazyColumn.
            if (ticketList.isEmpty()) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    TextBlink("تیکتی یافت نشد", MaterialTheme.colorScheme.primary, 4000)
                }
            } else {
                LazyColumn(modifier = Modifier.fillMaxSize().padding(8.dp)) {
                    // Keyed by ticket, so a row's state follows its ticket when the list changes.
                    items(ticketList, key = { it.ticket.id }) {
                        // Each row receives both view models and the user, so actions on a single
                        // ticket need no access to the screen's state.
                        ticketListItem(
                            ticketWithResponses = it,
                            ticketViewModel = ticketViewModel,
                            responseViewModel = responseViewModel,
                            user = user
                        )
                    }
                }
            }
        }
    }
}

/**
 * Form for a new ticket. Its state lives only in this composition, so leaving the page can drop
 * what was typed.
 */
@Composable
fun SendTicketScreen(viewModel: TicketViewModel,user: User){
    // remember has no key here, so the id taken on first composition stays even if the user
    // changes later.
    val userId = remember { user.id }
    // This is generated once per composition of the form and reused as resolver_id for every ticket
    // sent from it. It is not regenerated on each send.
    val resolverId = remember { UUID.randomUUID() }
    // -1 means no choice yet. SelectedButton receives the index and writes the chosen one back
    // through the lambda.
    var level by remember { mutableIntStateOf(-1) }
    var department by remember { mutableIntStateOf(-1) }
    var title by remember { mutableStateOf("") }
    var description by remember { mutableStateOf("") }
    // This is passed as doneState to WaitingButton. It becomes true only through send's success
    // callback and returns to false in onDone, so the form can send again.
    var onFinish by remember { mutableStateOf(false) }
    // Send is enabled only when both selectors have a choice and the text lengths reach the min
    // values given to the inputs: 5 characters of title and 10 of description.
    val isSendButtonEnabled by remember {
        derivedStateOf {
            // For example, level 1, department 0, a 4-character title and a 12-character
            // description give false. One more title character makes it true.
            level >= 0 && department >= 0 && title.length >= 5 && description.length >= 10
        }
    }

    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxSize()
            .padding(16.dp)
    ) {
        //add level

        SelectedButton(
            listOf(
                getTicketLevel(0),
                getTicketLevel(1),
                getTicketLevel(2)
            ),
            level,
            { level = it },
            R.drawable.check,
            "اولویت",
        )
        // A small gap between the two selectors and a larger one before the text fields.
        Spacer(modifier = Modifier.height( 4.dp))
        //add department
        SelectedButton(
            listOf(
                getTicketDepartment( 0),
                getTicketDepartment( 1),
                getTicketDepartment( 2)
            ),
            department,
            { department = it },
            R.drawable.check,
            "دپارتمان",
        )
        Spacer(modifier = Modifier.height(16.dp))

        // ورودی "عنوان"
        InputTextCounter(
            label = "عنوان",
            value = title,
            onValueChange = { if (it.length <= 20) title = it },
            min = 5,
            max = 20,
            height = 60,
            singleLine = true
        )

        Spacer(modifier = Modifier.height(16.dp))
        InputTextCounter(
            label = "شرح",
            value = description,
            onValueChange = { if (it.length <= 255) description = it },
            min = 10,
            max = 255,
            height = 200,
            singleLine = false
        )
        // The row only centres the send button horizontally inside the scrolling column.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
        ) {
            //send button
            WaitingButton(
                WaitingButtonData(
                text = "ارسال تیکت پشتیبانی",
                drawableId = R.drawable.mail,
                validated = isSendButtonEnabled,
                doneState = onFinish,
                helpRules = listOf(
                    "درخواست پشتیبانی" to " موارد خواسته شده را وارد کنید تا گزینه ارسال فعال شود",
                    "اولویت" to "تعیین اولویت بررسی درخواست",
                    "دپارتمان" to "دپارتمان بررسی کننده درخواست",
                    "عنوان" to "عنوان درخواست از 5 تا 20 کاراکتر",
                    "شرح" to "شرح و توضیحات درخواست از 10 تا 255 کاراکتر",
                ),
                onDoneToast = "عملیات با موفقیت انجام شد",
                retryText = "ارسال مجدد تیکت",
                action = {
                    if (isSendButtonEnabled){
                        // A new ticket id is drawn on every click, so each retry builds a separate
                        // ticket. rate starts at 0; the server answers with the stored ticket.
                        val ticket = Ticket(
                            id = UUID.randomUUID(),
                            user_id = userId,
                            level = level,
                            resolver_id = resolverId,
                            department = department,
                            rate = 0,
                            title = title,
                            description = description,
                            respondent = null,
                            created_at = null,
                            updated_at = null
                        )
                        // The action checks the flag again before building the ticket. onFinish is
                        // set only through the callback passed to send, not right after the call.
                        ticket.send(viewModel, { onFinish = true }, user)
                    }
                },
                redoMode = true,
                onDone = { onFinish = false }
            ))
        }
       // The trailing spacer keeps room below the button at the end of the scroll.
       Spacer(modifier = Modifier.height(16.dp))



    }
}
