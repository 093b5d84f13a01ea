/*
 * Gives the named file inside filesDir/live/image, creating the folders but not the file.
 */
package ir.garlenia.live.function

import android.content.Context

import java.io.File

fun getImageFile(context: Context, name: String): File {
    return File(File(File(context.filesDir, "live"), "image").apply {
        if (!exists()) mkdirs()
    }, name)
}
