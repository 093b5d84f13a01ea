/*
 * Single activity hosting the Compose UI. onCreate calls super first, so Hilt's base class
 * finishes its setup before LiveApplication is set as content.
 */
package ir.garlenia.live.application

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            LiveApplication()
        }
    }
}
