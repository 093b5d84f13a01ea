/*
 * Finds a display name for a Uri: content Uris use the provider's display-name column, and other
 * Uris use the last path segment.
 */
package ir.garlenia.live.function

import android.content.Context
import android.net.Uri

fun Uri.getFileName(context: Context): String? {
    val name = when {
        scheme == "content" -> {
            context.contentResolver.query(this, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    cursor.getColumnIndex("_display_name").takeIf { it != -1 }
                        ?.let { cursor.getString(it) }
                } else null
            }
        }
        else -> path?.substringAfterLast('/')
    }
    // A blank name is treated the same as a missing one and returns null.
    return name?.takeIf { it.isNotBlank() }
}
