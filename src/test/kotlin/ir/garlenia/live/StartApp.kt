/*
 * Launches the real MainActivity under Robolectric for a set time, running each service it starts,
 * then prints the screen's texts and saves a PNG. Each round of the loop lets Compose go idle,
 * starts one recorded service and sleeps. That lets startup steps that wait on services or StandIn
 * replies move forward.
 */
package ir.garlenia.live

import android.app.Service
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import ir.garlenia.live.application.MainActivity
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command, not a test: launches MainActivity against the stand-ins, lets it run
 * for -Dstart.seconds, prints the texts on the screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    /**
     * The rule creates and launches MainActivity before start() runs.
     */
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        // Touching StandIn runs its init, which starts the servers unless they already listen;
        // this call also fails at once if the state endpoint does not answer 200.
        StandIn.state()
        val app = shadowOf(rule.activity.application)
        // Ten rounds per second of start.seconds, because each round sleeps 100 ms; the default 15
        // gives 150 rounds.
        repeat(System.getProperty("start.seconds", "15").toInt() * 10) {
            rule.waitForIdle()
            // Robolectric only records started services; run them as Android would.
            app.nextStartedService?.let { intent ->
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<Service>
                // Builds the recorded service from its intent, then runs onCreate and
                // onStartCommand with flags 0 and start id 1; each round takes at most one
                // service.
                Robolectric.buildService(type, intent).create().startCommand(0, 1)
            }
            Thread.sleep(100)
        }
        println("== texts on the screen")
        // The unmerged tree printed at unlimited depth shows every node. Only lines with a
        // non-empty Text list are kept, and each is printed from its value onward.
        rule.onRoot(useUnmergedTree = true).printToString(Int.MAX_VALUE).lines()
            .filter { "Text = '[" in it && "Text = '[]'" !in it }.forEach { println(it.substringAfter("Text = ").trim()) }
        // The decor view is drawn into a bitmap of its own size; the NATIVE graphics mode makes
        // the drawing produce real pixels.
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: target/screen.png")
    }
}
