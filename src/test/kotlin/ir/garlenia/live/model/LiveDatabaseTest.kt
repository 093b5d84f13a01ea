/*
 * Tests the Room schema of LiveDatabase in two ways under Robolectric. One test builds
 * MainActivity, loads the user through UserViewModel and imports a nested user map through
 * DataImportViewModel, then reopens the app's on-disk database to check every table. The other
 * test drives UserViewModel by hand over an in-memory database and checks the ban and active
 * queries. Both tests read ViewModel StateFlows through settle, which idles the main looper
 * between reads. The order matters: the user is loaded first to fix the Result(null) baseline, and
 * the later wait then looks for a change from it.
 */
package ir.garlenia.live.model

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import ir.garlenia.live.application.LiveDatabase
import ir.garlenia.live.application.MainActivity
import ir.garlenia.live.model.data.User
import ir.garlenia.live.model.repository.UserRepository
import ir.garlenia.live.model.single.Execute
import ir.garlenia.live.model.viewModel.DataImportViewModel
import ir.garlenia.live.model.viewModel.UserViewModel
import java.util.UUID
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LiveDatabaseTest {
    /**
     * Built only on first use, so the import test, which never touches it, creates no in-memory
     * database; its rows live only as long as this instance.
     */
    private val db by lazy {
        Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), LiveDatabase::class.java).build()
    }

    /** Runs the main looper until the state leaves Run and meets [done]. */
    private fun <T> settle(state: StateFlow<T>, done: (T) -> Boolean = { it != Execute.Run }): T {
        // Polls at most 500 times with 10 ms sleeps, about five seconds plus idle time. On timeout
        // it returns the last value instead of failing, so the caller's assertEquals reports the
        // mismatch.
        repeat(500) {
            // Robolectric runs tasks posted to the main looper only when the test idles it, so
            // without this a result posted back would never reach the StateFlow.
            shadowOf(Looper.getMainLooper()).idle()
            if (done(state.value)) return state.value
            // Gives work running on other threads time to finish and post back before the next
            // check.
            Thread.sleep(10)
        }
        return state.value
    }

    /** Through the ViewModels Hilt gives MainActivity: the user startup reads sees the import (one database). */
    @Test fun importStoresUserWithTicketsResponsesAndDevelopers() {
        // Kotlin's List destructuring stops at component5, which is why the eight ids are split
        // into a list of five and a list of three.
        val (user, ticket, response, dev, business) = List(5) { UUID.randomUUID() }
        val (group, social, address) = List(3) { UUID.randomUUID() }
        // Each child's foreign-key field repeats its parent's id (user_id, ticket_id,
        // developer_id, business_id, group_id), so the rows the import writes join up in the DAO
        // checks below.
        val userMap = mapOf(
            "id" to "$user", "cell" to "09120000000", "active" to 1,
            "tickets" to listOf(mapOf("id" to "$ticket", "user_id" to "$user", "title" to "ورود", "state" to 0,
                "responses" to listOf(mapOf("id" to "$response", "ticket_id" to "$ticket", "sender_id" to "$user", "message" to "سلام")))),
            "developers" to listOf(mapOf("id" to "$dev", "user_id" to "$user", "business_id" to "$business",
                "business" to mapOf("id" to "$business", "group_id" to "$group", "title" to "فروشگاه",
                    "group" to mapOf("id" to "$group", "title" to "خرده‌فروشی")),
                "socials" to listOf(mapOf("id" to "$social", "developer_id" to "$dev", "name" to "site")),
                "addresses" to listOf(mapOf("id" to "$address", "developer_id" to "$dev", "postal" to "1234567890")))))
        // Taken through onCreate only, which is enough for the activity to own a ViewModelStore
        // and hand out the injected ViewModels.
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val users = ViewModelProvider(activity)[UserViewModel::class.java].apply { loadUser() }
        // No user is stored yet, so loading settles on Result(null); this fixes the baseline that
        // the wait after the import looks past.
        assertEquals(Execute.Result(null), settle(users.userState))

        // The same activity's store is used, so both ViewModels come from one ViewModelProvider
        // scope.
        ViewModelProvider(activity)[DataImportViewModel::class.java].run {
            importData(listOf(userMap))
            assertEquals(Execute.Result(Unit), settle(importStatus))
        }
        // Needs its own condition, because Result(null) is already not Run and the default would
        // return at once. The cast fails with ClassCastException if the state settles on anything
        // other than a Result.
        assertEquals(user, (settle(users.userState) { it != Execute.Result(null) } as Execute.Result).data?.id)
        // the file the app's database writes, read by the DAOs' own queries
        val db = Room.databaseBuilder(activity, LiveDatabase::class.java, "liveDatabase").build()
        runBlocking {
            assertEquals("09120000000", db.userDao().getUserById(user)?.cell)
            // getOpen is a Flow: first() takes its current emission, and single() also asserts
            // that the imported ticket, with state 0, is the only open row.
            val open = db.ticketDao().getOpen().first().single()
            assertEquals(ticket, open.ticket.id)
            assertEquals("سلام", open.responses.single().message)
            assertEquals(business, db.developerDao().getDevelopersByUserId(user).single().businessId)
            assertEquals(business, db.businessDao().getBusinessesByGroupId(group).single().id)
            assertEquals("خرده‌فروشی", db.groupDao().getGroupById(group)?.title)
            assertEquals(social, db.socialDao().getSocialsByDeveloperId(dev).single().id)
            // "4567" lies in the middle of the postal value "1234567890", so this shows the search
            // matches inside the value and not only at its start.
            assertEquals(address, db.addressDao().searchAddressesByPostal("4567").single().id)
        }
    }

    @Test fun startupReadsTheStoredUserWithBanAndActive() {
        // Built by hand over the in-memory database rather than through Hilt, so this test sees
        // only the rows it writes itself.
        val vm = UserViewModel(UserRepository(db.userDao()))
        vm.loadUser()
        assertEquals(Execute.Result(null), settle(vm.userState))

        // Later assertions compare whole User objects, so the row read back must equal this
        // instance in every field its equality compares.
        val user = User(cell = "09120000000", active = 1, ban = 1)
        vm.insert(user)

        // Waits for this exact user, since an intermediate Result(null) would already satisfy the
        // default not-Run condition.
        assertEquals(Execute.Result(user), settle(vm.userState) { it == Execute.Result(user) })
        runBlocking {
            // The one stored user has both ban = 1 and active = 1, so it must appear in both lists
            // and the banned count must be exactly 1.
            assertEquals(listOf(user), db.userDao().getBannedUsers())
            assertEquals(listOf(user), db.userDao().getActiveUsers())
            assertEquals(1, db.userDao().countBannedUsers())
        }
    }
}
