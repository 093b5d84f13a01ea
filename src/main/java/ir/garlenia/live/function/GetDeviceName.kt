/*
 * Builds a device name from manufacturer and model, dropping the manufacturer when the model
 * already begins with it.
 */
package ir.garlenia.live.function

import android.os.Build

fun getDeviceName() = "${Build.MANUFACTURER.capitalize()} ${Build.MODEL}".let {
    if (Build.MODEL.startsWith(Build.MANUFACTURER.capitalize())) Build.MODEL else it
}
