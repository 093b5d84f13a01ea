/*
 * Application entry point that starts Hilt's singleton component for the process.
 */
package ir.garlenia.live.application

import android.app.Application

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class MyApplication : Hilt_MyApplication()
