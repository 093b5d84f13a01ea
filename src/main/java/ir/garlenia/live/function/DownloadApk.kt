/*
 * Hands an APK download from the given URL to the system download manager, which saves it as
 * live.apk in the public Downloads folder and shows a notification.
 */
package ir.garlenia.live.function

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment

fun downloadApk(
    context: Context,
    url: String,
    title: String = "دانلود نسخه جدید",
    description: String = "در حال دریافت فایل نصب برنامه"
) {
    val fileName = "live.apk"

    val request = DownloadManager.Request(Uri.parse(url)).apply {
        setTitle(title)
        setDescription(description)
        setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        setAllowedOverMetered(true)
        setAllowedOverRoaming(true)
        setMimeType("application/vnd.android.package-archive")
    }

    val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    // The id returned by enqueue is discarded, so callers cannot track or cancel this download.
    downloadManager.enqueue(request)
}
