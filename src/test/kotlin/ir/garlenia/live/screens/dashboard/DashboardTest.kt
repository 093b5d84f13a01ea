/*
 * Tests the dashboard reached through MainActivity's normal startup, with an active, signed-in
 * user stored. It covers the menu, the top-row icons, group search, and the image pick, upload and
 * sync paths. Native graphics mode makes drawing the decor view give real pixels, which screen,
 * showsRed and topRowIconsStandOut read. waitFor stands in for the system by building and starting
 * each service the app asks for, and stop destroys them and the activity after each test. The
 * image tests pick a file through the activity-result intent and follow it to StandIn's image list
 * and the app's files directory.
 */
package ir.garlenia.live.screens.dashboard

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.room.Room
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import ir.garlenia.live.StandIn
import ir.garlenia.live.application.Environment
import ir.garlenia.live.application.LiveDatabase
import ir.garlenia.live.application.MainActivity
import ir.garlenia.live.model.data.Group
import ir.garlenia.live.model.data.User
import ir.garlenia.live.model.single.Execute
import ir.garlenia.live.rest.FileUploadService
import ir.garlenia.live.rest.RetrofitClient
import ir.garlenia.live.screens.ReadyRoute.ReadyRouteState
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.RandomAccessFile
import kotlin.math.abs
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ServiceController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DashboardTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * lateinit, so start can tell whether a test has already signed in, as the sync test does to
     * upload with the user's token before launch.
     */
    private lateinit var user: User
    private lateinit var scenario: ActivityScenario<MainActivity>
    private val services = mutableListOf<ServiceController<Service>>()

    /** Stops what a test started, so its socket does not outlive the test. */
    @After fun stop() {
        services.forEach { it.destroy() }
        if (::scenario.isInitialized) scenario.close()
    }

    /** The stand-in with an active, signed-in user. */
    private fun signIn() {
        StandIn.reset()
        StandIn.user(CELL, active = 1)
        // The parsed login gives the id and remember_token that uploads, image names and file
        // paths depend on.
        user = Gson().fromJson(StandIn.login(CELL), User::class.java)
    }

    /** The app started with the user and these groups stored, up to the dashboard. */
    private fun start(vararg groups: Group) {
        if (!::user.isInitialized) signIn()
        // Stores the user and groups before launch, so the route finds a stored user and search
        // has rows to show.
        database { runBlocking { userDao().insert(user); groupDao().insertAll(groups.toList()) } }
        // A fresh start: Environment outlives the tests' apps.
        Environment.readyRouteState.value = ReadyRouteState.Step1Online
        Environment.isService.value = Execute.Run
        scenario = ActivityScenario.launch(MainActivity::class.java)
        // The search entry is part of the dashboard menu, so its text marks the end of startup.
        waitFor { rule.onAllNodesWithText("جستجو").fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * Opens a Room instance on the app's file for each call, closes it after use, and returns
     * use's result. Polling at 594 therefore reopens the file on each check.
     */
    private fun <T> database(use: LiveDatabase.() -> T) =
        Room.databaseBuilder(app, LiveDatabase::class.java, "liveDatabase").build().run { use().also { close() } }

    /** Waits, running the services the app starts as Android would (Robolectric only records them). */
    private fun waitFor(condition: () -> Boolean) = rule.waitUntil(20_000) {
        // Takes at most one recorded start per poll, so several services are built over successive
        // polls. Each is created, started with startId 1 and kept for stop().
        shadowOf(app).nextStartedService?.let {
            @Suppress("UNCHECKED_CAST")
            services += Robolectric.buildService(Class.forName(it.component!!.className) as Class<Service>, it).create().startCommand(0, 1)
        }
        condition()
    }

    private fun screen(): Bitmap {
        // Assigned inside onActivity, whose lambda returns nothing, so the bitmap is carried out
        // through this lateinit.
        lateinit var bitmap: Bitmap
        scenario.onActivity {
            val view = it.window.decorView
            // Sized to the decor view's current size, and view.draw paints the whole window,
            // Compose content included, on the main thread through onActivity.
            bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
        }
        return bitmap
    }

    /**
     * A 16×16 solid red PNG. PNG is lossless, so the quality argument has no effect.
     */
    private fun red() = ByteArrayOutputStream().also {
        Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            .compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    /**
     * Samples every third pixel on both axes and looks for an exact Color.RED match, so one
     * sampled pixel of pure red inside the shown image is enough.
     */
    private fun showsRed() = screen().let { b ->
        (0 until b.width step 3).any { x -> (0 until b.height step 3).any { y -> b.getPixel(x, y) == Color.RED } }
    }

    private fun back() = scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

    @Test
    fun menuEntriesAndAvatarOpenTheirScreens() {
        start()
        // Each pair is a menu text and a text expected on the screen it opens. After back, the
        // menu text must reappear before the next pair.
        for ((entry, shown) in listOf("جستجو" to "موردی یافت نشد", "حساب کاربری" to "تنظیمات",
            "نشست ها" to "نشست های فعال", "تیکت های پشتیبانی" to "در دست اقدام")) {
            rule.onNodeWithText(entry).performClick()
            waitFor { rule.onAllNodesWithText(shown).fetchSemanticsNodes().isNotEmpty() }
            back()
            waitFor { rule.onAllNodesWithText(entry).fetchSemanticsNodes().isNotEmpty() }
        }
        // The first node described as the image is the top-row avatar, and it must open the same
        // account screen as the account entry.
        rule.onAllNodesWithContentDescription("تصویر")[0].performClick()
        waitFor { rule.onAllNodesWithText("تنظیمات").fetchSemanticsNodes().isNotEmpty() }
    }

    /** Whether the avatar, day/night and help icons each differ clearly from the colour at their corner, behind them. */
    private fun topRowIconsStandOut() = screen().let { b ->
        val loading = rule.onAllNodesWithContentDescription("Loading")
        // The first image node is the avatar. The first and last nodes described as Loading are
        // the day/night and help icons, as the taps at 533 and 538 use them.
        listOf(rule.onAllNodesWithContentDescription("تصویر")[0], loading[0], loading.onLast()).all { node ->
            val r = node.fetchSemanticsNode().boundsInWindow
            // The centre pixel stands for the icon, and the pixel one step in from the top-left
            // corner of its bounds stands for what lies behind it.
            val icon = b.getPixel(r.center.x.toInt(), r.center.y.toInt())
            val behind = b.getPixel(r.left.toInt() + 1, r.top.toInt() + 1)
            // Sums the absolute R, G and B differences (shifts 16, 8 and 0, masked with 0xFF), out
            // of at most 765. For example, 0xFFFFFF over 0x3F3F3F gives 3 × 192 = 576, which is
            // over 128.
            listOf(16, 8, 0).sumOf { abs((icon shr it and 0xFF) - (behind shr it and 0xFF)) } > 128
        }
    }

    @Test
    fun topRowTogglesThemeAndHelp() {
        start()
        assertTrue(topRowIconsStandOut())
        // A pixel at half width and three-quarter height samples the background, which the theme
        // toggle must change.
        val before = screen().let { it.getPixel(it.width / 2, it.height * 3 / 4) }
        rule.onAllNodesWithContentDescription("Loading")[0].performClick()
        rule.waitForIdle()
        assertNotEquals(before, screen().let { it.getPixel(it.width / 2, it.height * 3 / 4) })
        assertTrue(topRowIconsStandOut())
        val help = "برای جستجوی گروه ها، حساب کاربری، نشست ها و تیکت های پشتیبانی گزینه مربوط را لمس کنید"
        // The last Loading icon toggles the help text: the first tap shows it and the second hides
        // it.
        rule.onAllNodesWithContentDescription("Loading").onLast().performClick()
        rule.onNodeWithText(help).assertExists()
        rule.onAllNodesWithContentDescription("Loading").onLast().performClick()
        rule.onNodeWithText(help).assertDoesNotExist()
    }

    @Test
    fun searchListsGroupsMatchingTitleOrDescription() {
        // The query typed at 549 appears only in the first group's description, so a match proves
        // search covers descriptions as well as titles.
        start(Group(title = "رستوران", description = "غذای ایرانی"), Group(title = "کتاب فروشی", description = "کتاب"))
        rule.onNodeWithText("جستجو").performClick()
        waitFor { rule.onAllNodesWithText("رستوران").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("جستجو").performTextInput("ایرانی")
        rule.onNodeWithText("رستوران").assertExists()
        rule.onNodeWithText("کتاب فروشی").assertDoesNotExist()
        // Found by the text just typed, then replaced wholesale, so the query becomes a word that
        // no group contains.
        rule.onNodeWithText("ایرانی").performTextReplacement("ورزش")
        rule.onNodeWithText("موردی یافت نشد").assertExists()
    }

    @Test
    fun pickedImageIsStoredAndUploaded() {
        // Granted up front so the pick flow does not stop at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        start()
        pick(File(app.cacheDir, "picked.png").apply { writeBytes(red()) })
        // StandIn lists the upload under the user's id as its name.
        waitFor { StandIn.state()["images"].asJsonArray.any { it.asJsonObject["name"].asString == user.id.toString() } }
        // The saved file at files/live/image/<user id> has the picked file's exact size, so the
        // bytes are stored as picked.
        assertEquals(red().size.toLong(), File(app.filesDir, "live/image/${user.id}").length())
    }

    @Test
    fun imageOverTheSizeLimitIsRefused() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        start()
        // 8 × 1024 × 1024 + 1 bytes is one byte over the limit the toast names; setLength makes a
        // file of that size without writing its content.
        pick(File(app.cacheDir, "big.png").apply { RandomAccessFile(this, "rw").use { it.setLength(8L * 1024 * 1024 + 1) } })
        rule.waitForIdle()
        assertEquals("حجم فایل نباید بیشتر از 8 مگابایت باشد!", ShadowToast.getTextOfLatestToast())
        // No service was started, so nothing was queued for upload.
        assertNull(shadowOf(app).nextStartedService)
    }

    /** Opens the account, taps its image and picks this file. */
    private fun pick(file: File) {
        rule.onNodeWithText("حساب کاربری").performClick()
        // The Button role narrows the match to the clickable account image.
        waitFor { rule.onAllNodes(profileImage).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(profileImage).performClick()
        scenario.onActivity {
            // nextStartedActivityForResult is the picker the tap launched; receiveResult returns
            // RESULT_OK with the file's URI to the app's result callback.
            shadowOf(it).receiveResult(shadowOf(it).nextStartedActivityForResult.intent, Activity.RESULT_OK,
                Intent().setData(Uri.fromFile(file)))
        }
    }

    @Test
    fun syncedImageIsDownloadedAndShownInAccount() {
        signIn()
        // Uploaded through the app's own Retrofit client before launch, so the image reaches the
        // device only through sync.
        val uploaded = runBlocking {
            RetrofitClient.getInstance().create(FileUploadService::class.java).uploadFile("Bearer ${user.remember_token}",
                MultipartBody.Part.createFormData("image", "x.png", red().toRequestBody()), user.id.toString().toRequestBody())
        }.body()!!
        start()
        // Waits until the image row exists with queue false; a missing row gives null, which is
        // not false, so the wait goes on.
        waitFor { database { runBlocking { imageDao().getImageById(uploaded.id)?.queue } } == false }
        rule.onNodeWithText("حساب کاربری").performClick()
        // The account screen must then draw the downloaded red image.
        waitFor { showsRed() }
    }

    private val profileImage = hasContentDescription("تصویر") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)

    companion object {
        const val CELL = "09120000001"
    }
}
