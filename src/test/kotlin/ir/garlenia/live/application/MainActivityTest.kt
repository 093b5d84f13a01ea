/*
 * Checks startup: MainActivity shows the top row, the network check moves the route state to
 * Step2GarleNia, and the background service is started.
 */
package ir.garlenia.live.application

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import ir.garlenia.live.screens.ReadyRoute.ReadyRouteState
import ir.garlenia.live.services.GarleNiaBackgroundService
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startShowsTopRowAndRunsTheFirstStartupStep() {
        rule.waitForIdle()
        // The top row is found through a node whose content description is "تصویر"; the assertion
        // fails if none carries it.
        rule.onNodeWithContentDescription("تصویر").assertExists()
        // Robolectric's network is up, so the network check hands over to the service step.
        assertEquals(ReadyRouteState.Step2GarleNia, Environment.readyRouteState.value)
        // Robolectric records started services without running them, so this reads the first
        // recorded intent; it is null if none was started, and the next line then fails.
        val started = shadowOf(rule.activity.application).nextStartedService
        assertEquals(GarleNiaBackgroundService::class.java.name, started.component?.className)
    }
}
