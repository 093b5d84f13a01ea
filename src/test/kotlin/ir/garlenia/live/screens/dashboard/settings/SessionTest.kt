/*
 * Renders Session() on its own inside MainActivity for a user signed in twice on StandIn. The
 * first sign-in is set as Environment.user, and a connected socket carries the session events. The
 * tests check the Persian-calendar date on each row, the header layout in right-to-left, revoking
 * the other session while the current one stays, and the error shown when a revoke is refused.
 * signIn runs before each test and returns only once the second row is visible.
 */
package ir.garlenia.live.screens.dashboard.settings

import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.TextLayoutResult
import com.google.gson.Gson
import com.ibm.icu.text.SimpleDateFormat
import com.ibm.icu.util.ULocale
import io.socket.client.IO
import ir.garlenia.live.StandIn
import ir.garlenia.live.application.Environment
import ir.garlenia.live.application.MainActivity
import ir.garlenia.live.model.data.User
import java.time.Instant
import java.util.Date
import kotlin.math.ceil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Session() against the stand-in server: a user signed in twice, the first sign-in being this device's. */
@RunWith(RobolectricTestRunner::class)
class SessionTest {
    /**
     * The rule launches MainActivity, and setContent then replaces its content with Session alone.
     */
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val cell = "09120000008"
    private lateinit var current: User
    private lateinit var other: User

    @Before fun signIn() {
        StandIn.reset()
        // The two logins differ only in their platform text; the first one's remember_token marks
        // this device's session.
        current = Gson().fromJson(StandIn.login(cell, "Android"), User::class.java)
        other = Gson().fromJson(StandIn.login(cell, "Windows"), User::class.java)
        Environment.user.value = current
        Environment.socket = IO.socket("http://live-server.example:3001", IO.Options().apply { path = "/base64:YOUR_SOCKET_KEY" }).connect()
        rule.activity.setContent { Session() }
        // The second row appearing means the session list has arrived from the server.
        rule.waitUntil(10_000) { shown("Connection2") }
    }

    @After fun close() { Environment.socket.disconnect() }

    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    /**
     * The clickable node under the row showing this text; onNode fails if none or more than one
     * matches.
     */
    private fun control(row: String) = rule.onNode(hasClickAction() and hasAnyAncestor(hasText(row)))

    @Test fun listsTheUsersSessionsWithTheirPersianDates() {
        // ICU's persian calendar keyword gives Solar Hijri dates, and the en locale keeps the
        // digits Latin, so the strings can be matched against the row text.
        val persian = SimpleDateFormat("yyyy/MM/dd HH:mm", ULocale("en@calendar=persian"))
        StandIn.sessions(cell).forEachIndexed { i, session ->
            val date = persian.format(Date.from(Instant.parse(session["created_at"].asString)))
            // Both the label and the date must be on the same semantics node.
            rule.onNode(hasText("Connection${i + 1}") and hasText(date)).assertExists()
        }
    }

    @Test fun headerShowsItsSecondTitleInOneLineBesideTheFirst() {
        val first = rule.onNodeWithText("تنظیمات").fetchSemanticsNode()
        val second = rule.onNodeWithText("نشست های فعال").fetchSemanticsNode()
        // The GetTextLayoutResult action fills the list with the node's text layout.
        val layout = mutableListOf<TextLayoutResult>().also { second.config[SemanticsActions.GetTextLayoutResult].action!!(it) }[0]
        // One line, and a width equal to the intrinsic width rounded up (83.2 becomes 84), means
        // the title is neither wrapped nor stretched.
        assertEquals(listOf(1, ceil(layout.multiParagraph.intrinsics.maxIntrinsicWidth).toInt()), listOf(layout.lineCount, second.size.width))
        // Right to left: the second title stands left of the first, on its line.
        assertTrue(second.boundsInRoot.right <= first.boundsInRoot.left)
        // Centres within 1 px of each other put both titles on the same line.
        assertEquals(first.boundsInRoot.center.y, second.boundsInRoot.center.y, 1f)
    }

    @Test fun revokesAnotherSessionButNotTheCurrentOne() {
        // Events of one socket reach the server in order: a revoke sent for the current session would land first.
        control("Connection1").performClick()
        // Tapping the second row's control must revoke that session while the current one,
        // requested first, stays.
        control("Connection2").performClick()
        rule.waitUntil(10_000) { !shown("Connection2") }
        // Only the current session's token remains on StandIn.
        assertEquals(listOf(current.remember_token), StandIn.sessions(cell).map { it["token"].asString })
    }

    @Test fun showsTheErrorOfARefusedRevoke() {
        // Revoked straight over the socket, so the later tap in the UI refers to a session that is
        // already gone.
        Environment.socket.emit("signout", other.remember_token)
        rule.waitUntil(10_000) { StandIn.sessions(cell).size == 1 }
        control("Connection2").performClick()
        rule.waitUntil(10_000) { shown("no such session for this user") }
        // After the refusal the row is still shown.
        assertTrue(shown("Connection2"))
    }
}
