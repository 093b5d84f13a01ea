package ir.garlenia.live.function

import android.content.Context
import android.net.Uri

import java.io.File

fun getImageUri(context: Context, name: String):Uri{
    return Uri.fromFile(File(File(File(context.filesDir, "live"), "image").apply {
        if (!exists()) mkdirs()
    }, name))
}
