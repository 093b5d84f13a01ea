/*
 * Renders one ticket inside a caller's column. It shows a header strip with department, state,
 * level and an archive action, then the optional description and creation time, the responses with
 * a reply box and send action, a details alert, a five-star rating bar and a tappable ID line. The
 * class is itself a composable function value: a caller builds it with the scope, data, view
 * models and state holders, then calls it. The caller owns the three MutableState holders and
 * currentRating, and reading their values here makes this content recompose when they change. The
 * click and change handlers are given these same holders.
 */
package ir.garlenia.live.screens.dashboard.ticket

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import ir.garlenia.live.R
import ir.garlenia.live.Composed.Alert
import ir.garlenia.live.Composed.ImageBlink
import ir.garlenia.live.Composed.RatingBar
import ir.garlenia.live.Composed.TextFourth
import ir.garlenia.live.Composed.TextJustify
import ir.garlenia.live.Composed.TextMessage
import ir.garlenia.live.Composed.TextSecondary
import ir.garlenia.live.Composed.TimeStamp
import ir.garlenia.live.convertor.getTicketDepartment
import ir.garlenia.live.convertor.getTicketLevel
import ir.garlenia.live.convertor.getTicketState
import ir.garlenia.live.model.data.Response
import ir.garlenia.live.model.data.Ticket
import ir.garlenia.live.model.data.User
import ir.garlenia.live.model.util.ConvertGregorianToPersian
import ir.garlenia.live.model.viewModel.ResponseViewModel
import ir.garlenia.live.ui.theme.gold2
import ir.garlenia.live.ui.theme.grayLight
import ir.garlenia.live.viewmodel.TicketViewModel

class TicketItemColumnContent(
    private val columnScope: ColumnScope,
    private val ticket: Ticket,
    private val ticketViewModel: TicketViewModel,
    private val user: User,
    private val responses: List<Response>,
    private val feedback: MutableState<String>,
    private val responseViewModel: ResponseViewModel,
    private val showTicketStatus: MutableState<Boolean>,
    private val currentRating: MutableIntState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // apply makes the caller's ColumnScope the receiver. This is what allows Modifier.align
        // with a horizontal alignment below, because that overload exists only inside a
        // ColumnScope.
        columnScope.apply {
            Column(
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            ) {
            Column(
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            ) {
                // The header strip fills the width on the tertiary background with 5dp corners and
                // lays icon-and-label pairs from the start edge.
                Row(
                    modifier = Modifier
                        .background(
                            MaterialTheme.colorScheme.tertiary,
                            shape = RoundedCornerShape(5.dp)
                        )
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // The three leading icons pass a null contentDescription, so accessibility
                    // services skip them. Only the archive icon further along carries a label.
                    Image(
                        painter = painterResource(id = R.drawable.business),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(2.dp)
                            .size(20.dp),
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onTertiary)
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    // Raw ticket fields go through the converter functions for display. How an
                    // unknown department, state or level renders depends on those functions.
                    TextSecondary(
                        text = getTicketDepartment(ticket.department),
                        color = MaterialTheme.colorScheme.onSecondary,
                        fontSize = 14
                    )
                    Image(
                        painter = painterResource(id = R.drawable.bookmark),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(2.dp)
                            .size(20.dp),
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onTertiary)
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    TextSecondary(
                        text = getTicketState(ticket.state),
                        color = MaterialTheme.colorScheme.onSecondary,
                        fontSize = 14
                    )
                    Image(
                        painter = painterResource(id = R.drawable.arrow_right),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(2.dp)
                            .size(20.dp),
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onTertiary)
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    TextSecondary(
                        text = getTicketLevel(ticket.level),
                        color = MaterialTheme.colorScheme.onSecondary,
                        fontSize = 14
                    )

                    // Inside the Row, this weighted spacer takes all the width left after the
                    // fixed items and pushes the archive icon to the end edge. If the labels use
                    // up the whole width, the spacer gets zero width.
                    Spacer(modifier = Modifier.weight(1f))

                    // The archive handler is built from ticket, view model and user on every
                    // recomposition, unlike the remembered handlers further down. Because
                    // clickable comes after padding and size, the touch target is the 20dp icon
                    // area inside the 2dp padding.
                    Image(
                        painter = painterResource(id = R.drawable.archive),
                        contentDescription = "آرشیو",
                        modifier = Modifier
                            .padding(2.dp)
                            .size(20.dp)
                            .clickable(
                                onClick = ArchiveClick(
                                    ticket,
                                    ticketViewModel,
                                    user
                                )
                            ),
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onTertiary)
                    )
                }
                // The description row appears only when description is non-null. An empty string
                // still produces the padded row with no text.
                ticket.description?.let {
                    Row(
                        modifier = Modifier.padding(10.dp),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        TextJustify(
                            it, Color.White
                        )
                    }
                }
            }
            // The timestamp is skipped entirely when created_at is null.
            ticket.created_at?.let { TimeStamp(it) }
            // A fixed 5dp gap separates the timestamp from the responses area.
            Spacer(
                modifier = Modifier.height(
                    5.dp
                )
            )
            // The responses area fills the width and centers each child horizontally.
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.fillMaxWidth()
            ) {
                // Each response becomes one message entry, in list order, with the same action
                // drawable for every reply.
                responses.forEach { response ->
                    TextMessage(
                        response.replyer,
                        response.message,
                        response.created_at,
                        drawableId = R.drawable.action
                    )
                }
                // The reply box and send action appear only once at least one response exists.
                // With an empty list there is no way to type feedback from this screen.
                if (responses.isNotEmpty()) {
                    Column(
                        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
                        modifier = Modifier.padding(10.dp)
                    ) {
                        // The field's text is always feedback.value, so typed characters appear
                        // only through what the remembered handler writes back to that state.
                        // maxLines 5 with a 100dp minimum height lets the field grow to five lines
                        // before its content scrolls.
                        OutlinedTextField(
                            value = feedback.value,
                            onValueChange = remember { FeedbackChange(feedback) },
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(min = 100.dp)
                                .padding(5.dp),
                            label = { Text("پاسخ") },
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Text,
                                imeAction = ImeAction.Default
                            ),
                            maxLines = 5,
                            shape = RoundedCornerShape(5.dp),
                            colors = OutlinedTextFieldDefaults.colors(
                                focusedTextColor = Color.White,
                                errorTextColor = Color.White,
                                focusedBorderColor = Color.White,
                                unfocusedBorderColor = Color.White,
                                disabledBorderColor = Color.White,
                                errorBorderColor = Color.White,
                            )
                        )
                        // This row sits at the end of the reply column. For example, 45 characters
                        // show "45/200". From 200 characters on, the fixed message replaces the
                        // count.
                        Row(
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.Start,
                            modifier = Modifier
                                .align(Alignment.End)
                                .padding(5.dp)
                        ) {
                            // Character counter for the feedback field
                            TextFourth(
                                if (feedback.value.length >= 200) "\u062A\u0639\u062F\u0627\u062F \u063A\u06CC\u0631 \u0645\u062C\u0627\u0632" else "${feedback.value.length}/200",
                                Color.White,
                                modifier = Modifier.padding(start = 20.dp, top = 2.dp)
                            )

                            // A 10dp gap separates the counter from the send icon.
                            Spacer(modifier = Modifier.width(10.dp))
                            // Send is offered whenever the text is non-empty, including
                            // whitespace-only text and text at or past the 200 mark. The SendClick
                            // handler is rebuilt on each recomposition with the response list,
                            // view model, user and feedback holder.
                            if (feedback.value.isNotEmpty())
                                ImageBlink(
                                    R.drawable.send,
                                    20.dp,
                                    2000,
                                    onClick = SendClick(
                                        responses,
                                        responseViewModel,
                                        user,
                                        feedback
                                    ),
                                )
                        }
                    }
                }
            }
            // Every entry here is built on each recomposition, even while the alert is hidden. A
            // null title or description shows empty and a null created_at shows "-", as the
            // description row and timestamp above tolerate those nulls.
            val item = listOf(
                "عنوان" to ticket.title.orEmpty(),
                "دپارتمان" to getTicketDepartment(ticket.department),
                "سطح ضرورت" to getTicketLevel(ticket.level),
                "وضعیت بررسی" to getTicketState(ticket.state),
                "توضیحات" to ticket.description.orEmpty(),
                "تاریخ ایجاد" to ConvertGregorianToPersian(ticket.created_at.orEmpty())
            )
            // The confirm handler is remembered and keeps the first showTicketStatus it saw. The
            // alert's visibility follows showTicketStatus.value.
            Alert(showTicketStatus.value, item, "تایید", confirmAction = remember { AlertDismiss(showTicketStatus) })
            // The rating row is centered in the caller's column.
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            ) {
                // currentRating is passed as the caller's own holder, so the bar and the caller
                // share one value. Changes go to a handler built from ticket, view model and user,
                // which is rebuilt on each recomposition.
                RatingBar(
                    maxRating = 5,
                    rating = currentRating,
                    onRatingChanged = TicketRatingChangeHandler(ticket, ticketViewModel, user),
                    starColor = gold2
                )
            }
            // Tapping anywhere in this full-width strip, including its 12dp top padding, calls the
            // remembered opener built around showTicketStatus. The alert above reads that same
            // holder for its visibility.
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp)
                    .clickable(onClick = remember { TicketStatusOpener(showTicketStatus) })
            ) {
                // The id is appended by string concatenation, so an id of 42 shows as "ID:42".
                TextFourth(
                    text = "ID:"+ticket.id,
                    color = grayLight
                )
            }
        }
    }

}
}
