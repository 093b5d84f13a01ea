/*
 * Starts the background service unless the activity manager already lists a running service with
 * the same class name.
 */
package ir.garlenia.live.function

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import ir.garlenia.live.services.GarleNiaBackgroundService

fun startGarlenia(context: Context) {
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // MAX_VALUE lifts the limit on how many running services are returned.
    val isRunning = manager.getRunningServices(Integer.MAX_VALUE).any {
        it.service.className == GarleNiaBackgroundService::class.java.name
    }
    if (!isRunning) {
        val serviceIntent = Intent(context, GarleNiaBackgroundService::class.java)
        context.startService(serviceIntent)
    }
}
