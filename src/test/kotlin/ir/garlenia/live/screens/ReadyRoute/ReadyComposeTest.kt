/*
 * Drives the startup route of MainActivity step by step under Robolectric, with StandIn answering
 * as the server. The tests cover the network check, the background service, the status and version
 * check, login, code entry by typing or by SMS, sync, ban and activation. setUp resets StandIn and
 * the process-wide Environment flows, and each test launches MainActivity. Where the route starts
 * GarleNiaBackgroundService, the test creates that service itself, because Robolectric only
 * records started services. Helpers wait on visible text or on Environment.readyRouteState.
 * storedUser and upload put state on the server and in the local database before launch, and
 * tearDown undoes the service, activity, database and Environment state.
 */
package ir.garlenia.live.screens.ReadyRoute

import android.Manifest
import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Telephony
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.room.Room
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.socket.client.IO
import ir.garlenia.live.StandIn
import ir.garlenia.live.application.Environment
import ir.garlenia.live.application.LiveDatabase
import ir.garlenia.live.application.MainActivity
import ir.garlenia.live.model.data.User
import ir.garlenia.live.model.repository.ImageRepository
import ir.garlenia.live.model.single.Execute
import ir.garlenia.live.model.single.Verify
import ir.garlenia.live.model.viewModel.SocketViewModel
import ir.garlenia.live.services.GarleNiaBackgroundService
import ir.garlenia.live.services.ImageSynchronizerWorkerService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/** The startup steps as the app joins them: MainActivity -> LiveNavHost -> ReadyCompose, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ReadyComposeTest {
    /**
     * Empty rule: the tests launch MainActivity themselves through ActivityScenario, and the rule
     * only searches the Compose hierarchy of whatever activity is showing.
     */
    @get:Rule val rule = createEmptyComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Opened on the same file name the app uses, so rows inserted here are what the app reads at
     * startup. allowMainThreadQueries lets non-suspending DAO calls such as getAllImages run
     * straight on the test thread.
     */
    private val db = Room.databaseBuilder(app, LiveDatabase::class.java, "liveDatabase").allowMainThreadQueries().build()
    /**
     * Equals "0912" followed by "0000001", the two inputs the refusal test types, so the field
     * holds exactly this number after both.
     */
    private val cell = "09120000001"
    /**
     * Nullable so tearDown can skip destroy in tests that never start the service.
     */
    private var service: ServiceController<GarleNiaBackgroundService>? = null
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before fun setUp() {
        // StandIn is reset before status is set, so the status given on the next lines survives
        // into the test.
        StandIn.reset()
        resetStart()
        // Granted at runtime so the app's permission checks for SMS and network access pass under
        // Robolectric.
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS, Manifest.permission.INTERNET)
        // Advertises the installed versionCode, so by default the route sees a current version and
        // skips the upgrade; the old-version test overrides this with versionCode + 1.
        StandIn.status(app.packageManager.getPackageInfo(app.packageName, 0).versionCode)
    }

    @After fun tearDown() {
        service?.destroy()
        if (::scenario.isInitialized) scenario.close()
        db.close()
        resetStart()
    }

    /** The process-wide startup state, as at a fresh start (it outlives each test's application). */
    private fun resetStart() {
        Environment.readyRouteState.value = ReadyRouteState.Step1Online
        Environment.isService.value = Execute.Run
        Environment.user.value = User()
        Environment.verify.value = Verify()
        // These flags are declared in this package and hold the SMS and code-entry state, so they
        // are cleared along with Environment between tests.
        listOf(receivedCode, verifyState, onErrorCode, onReceiveFlag).forEach { it.value = false }
    }

    private fun launch() { scenario = ActivityScenario.launch(MainActivity::class.java) }

    /** Creates and starts the service that Step2GarleNia started, as the system would. */
    private fun startService() {
        // Waits until the route has asked for the service; nextStartedService then takes that
        // recorded intent, so the service is built with the app's own extras. create() then
        // startCommand(0, 1) follows the system order onCreate then onStartCommand, with flags 0
        // and startId 1.
        rule.waitUntil { shadowOf(app).peekNextStartedService() != null }
        service = Robolectric.buildService(GarleNiaBackgroundService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
    }

    /**
     * fetchSemanticsNodes returns an empty list instead of throwing when nothing matches, so it
     * can be polled for up to 15 s where assertExists could not.
     */
    private fun waitFor(text: String) =
        rule.waitUntil(15_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * waitForIdle inside the poll lets recomposition and effects settle before the step is
     * compared by equality.
     */
    private fun waitForStep(step: ReadyRouteState<*>) =
        rule.waitUntil(15_000) { rule.waitForIdle(); Environment.readyRouteState.value == step }

    /** A user the server knows and the app has stored, as after an earlier login. */
    private fun storedUser(ban: Int = 0, active: Int = 0): JsonObject {
        // StandIn gets the user with these flags, and the JSON its login returns, including
        // remember_token, is stored locally so Step6Local finds a stored user.
        StandIn.user(cell, ban, active)
        return StandIn.login(cell).also { runBlocking { db.userDao().insert(Gson().fromJson(it, User::class.java)) } }
    }

    /** Runs the app from its start up to the login screen and sends the cell number. */
    private fun login() {
        launch(); startService()
        waitFor("شماره همراه")
        rule.onNodeWithText("شماره همراه").performTextInput(cell)
        rule.onNodeWithText("درخواست ورود").performClick()
        // The verify-button text appears only once the app has accepted the cell and moved on to
        // code entry.
        waitFor("بررسی کد")
    }

    /** Sends a broadcast and runs its delivery, which waits on the main looper. */
    private fun broadcast(intent: Intent) {
        app.sendBroadcast(intent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun typeCode(code: String) {
        // Expects one text field per digit: character i goes into field i, so "000000" fills six
        // fields, and a code longer than the field count throws on the missing index.
        val fields = rule.onAllNodes(hasSetTextAction())
        code.forEachIndexed { i, c -> fields[i].performTextInput("$c") }
        rule.onNodeWithText("بررسی کد").performClick()
    }

    // Step1Online and NetworkChangeReceiver
    @Test fun offlineShowsTheSettingsScreenAndAConnectionMovesOn() {
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val connectivity = shadowOf(manager)
        // The current network info is kept so the same network can be restored after the offline
        // check.
        val network = manager.activeNetworkInfo
        // With no active network the app sees itself offline and stays on the step showing the
        // connection message.
        connectivity.setActiveNetworkInfo(null)
        launch()
        waitFor("اتصال اینترنت ضعیف و یا قطع است")
        // The settings button, shown at once, shows again after each use.
        repeat(2) {
            rule.onNodeWithText("تنظیمات").performClick()
            assertEquals("android.settings.WIFI_SETTINGS", shadowOf(app).nextStartedActivity.action)
        }
        connectivity.setActiveNetworkInfo(network)
        // Restoring the network info alone changes nothing the app sees; the connectivity
        // broadcast has to reach NetworkChangeReceiver before the route moves on.
        broadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        waitForStep(ReadyRouteState.Step2GarleNia)
    }

    // Step2GarleNia, GarleNiaBackgroundService
    @Test fun refusedServiceShowsTheServiceError() {
        // StandIn is closed before launch, so the service cannot connect and the route shows its
        // service error text.
        StandIn.close()
        launch(); startService()
        waitFor("سرویس در دسترس نیست")
    }

    // Step2 to Step6: connected, status stored, current version skips the upgrade, no stored user -> login
    @Test fun connectedAppWithCurrentVersionAndNoUserReachesLogin() {
        launch(); startService()
        waitFor("شماره همراه")
        assertTrue(Environment.socket.connected())
        // onCreate and onStartCommand share one connection.
        assertEquals(listOf(StandIn.state()["status"].asJsonObject["build"].asInt, 1),
            listOf(Environment.status.build, StandIn.state()["connections"].asInt))
    }

    // SocketViewModel: repeated status and sync requests keep one listener per event, which clearing removes
    @Test fun repeatedRequestsKeepOneListenerEachUntilCleared() {
        // A fresh socket that is never connected: Socket.IO registers listeners locally, so the
        // counts can be checked without a server.
        Environment.socket = IO.socket("http://live-server.example:3001")
        val store = ViewModelStore()
        // Built through a ViewModelStore so that store.clear() calls onCleared on the ViewModel,
        // which is the path whose listener removal is checked.
        val viewModel = ViewModelProvider(store, viewModelFactory { initializer { SocketViewModel(ImageRepository(db.imageDao())) } })[SocketViewModel::class.java]
        // Each request is made twice, so a second registration must replace the first one: the
        // expected count is 1 per event, not 2.
        repeat(2) { viewModel.requestStatus(); viewModel.requestSync(User(cell = cell, remember_token = "t")) }
        // The sync event name carries the cell, so the listener is specific to this user.
        val events = listOf("status", "connect_error", "sync.$cell")
        assertEquals(listOf(1, 1, 1), events.map { Environment.socket.listeners(it).size })
        store.clear()
        assertEquals(listOf(0, 0, 0), events.map { Environment.socket.listeners(it).size })
    }

    // Step5Upgrade, downloadApk
    @Test fun oldVersionShowsTheUpgradeAndEnqueuesTheDownload() {
        // One build above the installed version is enough to send the route to the upgrade step.
        StandIn.status(app.packageManager.getPackageInfo(app.packageName, 0).versionCode + 1)
        launch(); startService()
        waitFor("بروز رسانی برنامه")
        // The trailing space is part of the button's text, and onNodeWithText matches exact text
        // by default, so it must stay.
        rule.onNodeWithText("دریافت ").performClick()
        waitFor("نسخه جدید در حال دریافت است")
        // getRequest(0) is the first request enqueued with the DownloadManager; the outer shadowOf
        // exposes its URI.
        val request = shadowOf(shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).getRequest(0))
        assertEquals("https://updates.example/api/vi/apk", request.uri.toString())
        // After the download is enqueued, continuing must still lead to the login screen.
        rule.onNodeWithText("ادامه").performClick()
        waitFor("شماره همراه")
    }

    // Step7Login
    @Test fun refusedCellShowsTheAlertWhoseConfirmAsksSupport() {
        StandIn.refuse(cell)
        launch(); startService()
        waitFor("شماره همراه")
        // Four digits keep the button disabled. The next input is appended, giving 11 digits equal
        // to cell.
        rule.onNodeWithText("شماره همراه").performTextInput("0912")
        rule.onNodeWithText("درخواست ورود").assertIsNotEnabled()
        rule.onNodeWithText("شماره همراه").performTextInput("0000001")
        rule.onNodeWithText("درخواست ورود").performClick()
        waitFor("شماره مسدود")
        rule.onNodeWithText("تایید").performClick()
        // Confirming the alert sends a support request, and StandIn records it under this cell.
        rule.waitUntil { StandIn.state()["support"].asJsonArray.any { it.asJsonObject["cell"].asString == cell } }
        // The button asks again after a refusal.
        rule.onNodeWithText("شماره مسدود", substring = true).assertDoesNotExist()
        rule.onNodeWithText("درخواست ورود").performClick()
        waitFor("شماره مسدود")
    }

    // Step7Login and Step8Verification, typed: a wrong code shows the alert, the right one stores the user
    @Test fun rightCellThenWrongAndRightTypedCode() {
        login()
        typeCode("000000")
        waitFor("اصلاح کد")
        rule.onNodeWithText("اصلاح کد").performClick()
        typeCode(StandIn.code(cell).toString())
        waitFor("قوانین و مقررات برنامه")
        // Login leaves exactly one session. Its token must be the remember_token stored locally,
        // which shows verification saved the server's user.
        val token = StandIn.sessions(cell).single()["token"].asString
        assertEquals(token, runBlocking { db.userDao().getUserByCell(cell) }?.remember_token)
    }

    // Step8Verification, SmsBroadcastReceiver and SmsViewModel
    @Test fun codeFromAnSmsFillsTheFields() {
        login()
        // The code sits inside a sentence, so the path from SmsBroadcastReceiver through
        // SmsViewModel has to take it out of the message body.
        broadcast(sms("کد ورود شما ${StandIn.code(cell)} است"))
        // Nothing is typed, so verification only succeeds if the SMS filled the fields.
        rule.onNodeWithText("بررسی کد").performClick()
        waitFor("قوانین و مقررات برنامه")
    }

    /** An SMS_RECEIVED intent holding one UCS-2 SMS-DELIVER PDU with this text. */
    private fun sms(text: String): Intent {
        // UCS-2 is big-endian 16-bit, so a text of 14 BMP characters gives 14 × 2 = 28 bytes.
        val body = text.toByteArray(Charsets.UTF_16BE)
        // The header is fixed hex text ending with the body length in bytes as two hex digits (28
        // becomes "1C"), so the body must stay under 256 bytes.
        val hex = "0004" + "0B819021436587F9" + "0008" + "52107191654300" + "%02X".format(body.size)
        // chunked(2) turns each hex pair into one byte, and the raw body bytes follow the header.
        val pdu = hex.chunked(2).map { it.toInt(16).toByte() }.toByteArray() + body
        // "pdus" as an array of byte arrays plus a "format" extra is the layout Android's
        // SMS_RECEIVED intents carry, which Telephony.Sms.Intents.getMessagesFromIntent reads.
        return Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("format", "3gpp").putExtra("pdus", arrayOf<Any>(pdu))
    }

    // Step6Local (stored user) and Step9Sync: user and images stored, image service started, active user -> dashboard
    @Test fun storedUserSyncsUserAndImagesAndStartsTheImageService() {
        // With active = 1 the route should end on the dashboard after sync. The token authorises
        // the upload made before launch.
        val token = storedUser(active = 1)["remember_token"].asString
        // Uploaded before the app starts, so the image exists only on the server and can reach the
        // local database only through sync.
        val image = upload(token)
        launch(); startService()
        waitFor("داشبورد")
        assertEquals(listOf(image["id"].asString), db.imageDao().getAllImages().map { it.id.toString() })
        assertEquals(1, runBlocking { db.userDao().getUserByCell(cell) }?.active)
        // generateSequence stops at the first null. first skips other recorded services, such as
        // the background service, and throws NoSuchElementException if the image service was never
        // started.
        val started = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == ImageSynchronizerWorkerService::class.java.name }
        assertEquals(token, started.getStringExtra("token"))
    }

    private fun upload(token: String): JsonObject {
        // A two-byte part sent as image/png under the form field "image", enough for the upload
        // endpoint to create an image record.
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("image", "a.png", byteArrayOf(1, 2).toRequestBody("image/png".toMediaType())).build()
        val request = Request.Builder().url("https://app.example/api/v1/image/upload").header("Authorization", "Bearer $token").post(body)
        // use closes the response after its body is read, and the body must be present for the !!
        // to pass.
        return OkHttpClient().newCall(request.build()).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    // Step10Ban
    @Test fun bannedUserSendsATicket() {
        // ban = 1 sends the route to the ban step instead of the dashboard.
        storedUser(ban = 1)
        launch(); startService()
        waitFor("ارسال تیکت پشتیبانی")
        rule.onNodeWithText("ارسال تیکت پشتیبانی").performClick()
        waitFor("درخواست ثبت شد")
        // StandIn must hold exactly one ticket, and its id must match the one open ticket stored
        // locally.
        val ticket = StandIn.state()["tickets"].asJsonArray.single().asJsonObject
        assertEquals(ticket["id"].asString, runBlocking { db.ticketDao().getOpen().first() }.single().ticket.id.toString())
    }

    // Step11Active and Ready: the last rule page activates, then the dashboard replaces the ready route
    @Test fun inactiveUserAcceptsTheRulesAndReachesTheDashboard() {
        storedUser(active = 0)
        launch(); startService()
        waitFor("قوانین و مقررات برنامه")
        // rules is the list of rule pages in this package: with 4 pages, 3 taps on the next button
        // reach the last page, where the confirm button activates the user.
        repeat(rules.size - 1) { rule.onNodeWithText("بعدی").performClick() }
        rule.onNodeWithText("تایید").performClick()
        waitFor("داشبورد")
        // The server's only user now has active = 1.
        assertEquals(1, StandIn.state()["users"].asJsonArray.single().asJsonObject["active"].asInt)
        // Back from the dashboard finishes the activity rather than returning to the rules, and
        // onActivity runs the check on the main thread.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed(); assertTrue(it.isFinishing) }
    }
}
