/*
 * Drives TicketScreen inside MainActivity under Robolectric against a local server reached through
 * StandIn and a socket. Each test starts from signIn, which resets the server, logs in, stores the
 * user in Environment, connects Environment.socket and composes the screen, and close disconnects
 * it afterwards. Tests act through the UI or straight through the view models, then poll the
 * screen with shown or the server state with StandIn.state until a condition holds. The ticket
 * helper expects exactly one stored ticket, which the reset makes hold at the start of each test.
 */
package ir.garlenia.live.screens.dashboard.ticket

import androidx.activity.compose.setContent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.rememberNavController
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.socket.client.IO
import ir.garlenia.live.StandIn
import ir.garlenia.live.application.Environment
import ir.garlenia.live.application.MainActivity
import ir.garlenia.live.model.data.Response
import ir.garlenia.live.model.data.Ticket
import ir.garlenia.live.model.data.User
import ir.garlenia.live.model.viewModel.ResponseViewModel
import ir.garlenia.live.model.viewModel.UserViewModel
import ir.garlenia.live.viewmodel.TicketViewModel
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** TicketScreen against the stand-in server, for a user signed in through its control endpoint. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TicketScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private lateinit var user: User

    @Before fun signIn() {
        // Clears server state first, so the single() in ticket sees only this test's ticket.
        StandIn.reset()
        user = Gson().fromJson(StandIn.login("09120000009"), User::class.java)
        // Set before the content is composed, so the screen starts with a signed-in user.
        Environment.user.value = user
        Environment.socket = IO.socket("http://live-server.example:3001", IO.Options().apply { path = "/base64:YOUR_SOCKET_KEY" }).connect()
        // Blocks for up to ten seconds until the socket reports connected, and fails the test on
        // timeout.
        rule.waitUntil(10_000) { Environment.socket.connected() }
        rule.activity.setContent { TicketScreen(rememberNavController(), LocalContext.current) }
    }

    /**
     * Each test connects a new socket in signIn, so the old one is closed here.
     */
    @After fun close() { Environment.socket.disconnect() }

    /**
     * Only polls and never asserts: it is true when at least one node shows exactly this text.
     */
    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    private fun await(done: () -> Boolean) = rule.waitUntil(10_000, done)
    /**
     * Both matchers are needed to pick out a single clickable tab, since onNode fails on zero or
     * several matches.
     */
    private fun tab(name: String) = rule.onNode(hasText(name) and hasClickAction()).performClick()
    private fun ticket(): JsonObject = StandIn.state()["tickets"].asJsonArray.single().asJsonObject

    /** Sends a ticket as the form does, and opens it from the in-progress tab. */
    private fun openTicket(title: String, description: String? = "سرعت اینترنت پایین است"): UUID {
        tab("در دست اقدام")
        // Sends through TicketViewModel directly with an empty callback, skipping the form's
        // checks.
        Ticket(UUID.randomUUID(), user.id, null, title = title, respondent = null, description = description,
            created_at = null, updated_at = null).send(ViewModelProvider(rule.activity)[TicketViewModel::class.java], {}, user)
        await { shown(title) }
        rule.onNodeWithText(title).performClick()
        // Returns the id the server stored, read back from its state.
        return UUID.fromString(ticket()["id"].asString)
    }

    @Test fun sendsANewTicketOnlyWithALongEnoughTitleAndListsItInProgress() {
        tab("جدید")
        rule.onNodeWithText("فوری", substring = true).performClick()
        rule.onNodeWithText("سایر").performClick()
        rule.onNodeWithText("شرح").performTextInput("چاپگر طبقه دوم & سوم کار نمی کند")
        // Four characters keep the send button disabled, and the fifth, typed below, lets the
        // click go through.
        rule.onNodeWithText("عنوان").performTextInput("چاپگ")
        rule.onNodeWithText("ارسال تیکت پشتیبانی").assertIsNotEnabled()
        rule.onNodeWithText("عنوان").performTextInput("ر")
        rule.onNodeWithText("ارسال تیکت پشتیبانی").performScrollTo().performClick()
        await { StandIn.state()["tickets"].asJsonArray.size() == 1 }
        // The chips picked above must store level 2 and department 2, and the description must
        // come back intact, ampersand included.
        assertEquals(listOf(2, 2, "چاپگر", "چاپگر طبقه دوم & سوم کار نمی کند"),
            ticket().let { listOf(it["level"].asInt, it["department"].asInt, it["title"].asString, it["description"].asString) })
        tab("در دست اقدام")
        await { shown("چاپگر") }
    }

    @Test fun storesAReplyUnderItsTicket() {
        val id = openTicket("کندی اینترنت")
        // The reply field shows once the ticket has a response.
        Response(UUID.randomUUID(), id, user.id, "", "", null, null, null)
            .feedBack(ViewModelProvider(rule.activity)[ResponseViewModel::class.java], {}, "لطفا مودم را خاموش و روشن کنید", user)
        await { shown("1") }
        rule.onNodeWithText("پاسخ").performTextInput("درست شد & ممنون")
        // The last node described as Loading serves as the reply send button.
        rule.onAllNodesWithContentDescription("Loading").onLast().performScrollTo().performClick()
        // The count rising from 1 to 2 shows the typed reply was stored.
        await { shown("2") }
        val replies = StandIn.state()["responses"].asJsonArray.map { it.asJsonObject }
        // Exactly one stored response carries the reply text, and it belongs to the opened ticket.
        assertEquals(listOf(id.toString()), replies.filter { it["message"].asString == "درست شد & ممنون" }.map { it["ticket_id"].asString })
    }

    @Test fun showsTheStatusThenRatesATicketAndArchivesItIntoTheArchiveTab() {
        openTicket("کندی اینترنت", description = null)
        rule.onNodeWithText("ID:", substring = true).performScrollTo().performClick()
        rule.onNodeWithText("وضعیت بررسی").assertExists()
        rule.onNodeWithText("تایید").performClick()
        await { !shown("وضعیت بررسی") }
        // Index 3 is the fourth empty star, so the stored rate must become 4.
        rule.onAllNodesWithContentDescription("Empty Star")[3].performScrollTo().performClick()
        await { ticket()["rate"].asInt == 4 }
        rule.onNode(hasContentDescription("آرشیو") and hasClickAction()).performScrollTo().performClick()
        // An archived ticket leaves the current list, and the next lines check it is stored with
        // archive 1 and shown under the archive tab.
        await { !shown("کندی اینترنت") }
        assertEquals(listOf(4, 1, "کندی اینترنت"), ticket().let { listOf(it["rate"].asInt, it["archive"].asInt, it["title"].asString) })
        tab("آرشیو")
        await { shown("کندی اینترنت") }
    }

    /** Repeated sends, updates, replies and user updates each leave one listener for their reply. */
    @Test fun repeatedRequestsKeepOneReplyListenerEach() {
        val ticketViewModel = ViewModelProvider(rule.activity)[TicketViewModel::class.java]
        val ticket = Ticket(UUID.randomUUID(), user.id, null, title = "چاپگر", respondent = null, description = null, created_at = null, updated_at = null)
        val response = Response(UUID.randomUUID(), ticket.id, user.id, "", "", null, null, null)
        // Two rounds of four calls, so any listener added on every call would give a count of 2.
        repeat(2) {
            ticket.send(ticketViewModel, {}, user)
            ticket.update(ticketViewModel, {}, user)
            response.feedBack(ViewModelProvider(rule.activity)[ResponseViewModel::class.java], {}, "ممنون", user)
            user.update(ViewModelProvider(rule.activity)[UserViewModel::class.java]) {}
        }
        // Event names are built from the same user and ticket ids that the calls above used.
        assertEquals(listOf(1, 1, 1), listOf("ticket.${user.id}", "response.${ticket.id}", "user.update.${user.id}").map { Environment.socket.listeners(it).size })
    }
}
