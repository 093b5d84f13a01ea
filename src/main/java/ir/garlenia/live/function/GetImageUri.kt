package ir.garlenia.live.function

import android.content.Context
import android.net.Uri

import java.io.File

/**
 * The stored image of this name, or null while no such file exists.
 */
fun getImageUri(context: Context, name: String):Uri?{
    return Uri.fromFile(File(File(File(context.filesDir, "live"), "image").apply {
        if (!exists()) mkdirs()
    }, name).takeIf { it.exists() } ?: return null)
}
