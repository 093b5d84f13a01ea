/*
 * Copies the content behind a Uri into the app cache directory and returns that file.
 */
package ir.garlenia.live.function

import android.content.Context
import android.net.Uri
import java.io.File

fun Uri.toFile(context: Context): File {
    val contentResolver = context.contentResolver
    // Only the last path segment is kept; an empty name, "." or ".." falls back to a timestamped
    // name.
    val fileName = getFileName(context)
        ?.let { File(it).name }
        ?.takeIf { it.isNotEmpty() && it != "." && it != ".." }
        ?: "upload_${System.currentTimeMillis()}"

    val file = File(context.cacheDir, fileName)
    contentResolver.openInputStream(this)?.use { input ->
        file.outputStream().use { output ->
            input.copyTo(output)
        }
    }
    return file
}
