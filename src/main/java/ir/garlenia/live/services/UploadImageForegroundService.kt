/*
 * Uploads one image to a server per start command while running as a foreground service.
 * onStartCommand reads the intent extras, shows an ongoing progress notification, then starts a
 * coroutine on the IO scope. The coroutine turns the URI into a file, sends it as a multipart
 * request through the Retrofit client and posts a tappable result notification. The job and scope
 * are shared by every command, and onDestroy cancels the job, which ends any upload still in
 * flight.
 */
package ir.garlenia.live.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import dagger.hilt.android.AndroidEntryPoint

import ir.garlenia.live.R
import ir.garlenia.live.application.MainActivity
import ir.garlenia.live.function.toFile
import ir.garlenia.live.rest.FileUploadService
import ir.garlenia.live.rest.RetrofitClient

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Foreground service that uploads one image per start command. The "uri" and "token" extras are
 * required. It posts a result notification and then stops itself once the last command is done.
 */
@AndroidEntryPoint(Service::class)
class UploadImageForegroundService : Hilt_UploadImageForegroundService() {

    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.IO + job)
    /**
     * Used by both the progress and the result notification, so createNotificationChannel must run
     * before either one is built.
     */
    private val channelId = "upload_channel"




    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A missing uri or token stops the service before foreground starts, and no upload is
        // attempted.
        val uriString = intent?.getStringExtra("uri") ?: return STOP_SELF()
        val token = intent.getStringExtra("token") ?: return STOP_SELF()
        // A missing extra becomes an empty string, so the blank check below treats it the same as
        // "".
        val customName = intent.getStringExtra("customName").orEmpty()
        // The title is reused in the progress text and in every result message.
        val title = intent.getStringExtra("title") ?: "عملیات آپلود"
        val uri = Uri.parse(uriString)

        // On Android O and later a notification needs an existing channel, so the channel is
        // created before startForeground.
        createNotificationChannel()
        startForegroundWithNotification(title)

        scope.launch {
            try {
                // Any failure here or in the request falls through to the catch below.
                val file = uri.toFile(applicationContext)
                val requestFile = file.asRequestBody("image/*".toMediaTypeOrNull())
                // If customName is "  " and the file is "a.jpg", the server receives "a.jpg" both
                // as the part filename and as the text part.
                val filename = if (customName.isBlank()) file.name else customName

                val imagePart = MultipartBody.Part.createFormData("image", filename, requestFile)
                val filenamePart = filename.toRequestBody("text/plain".toMediaTypeOrNull())

                val service = RetrofitClient.getInstance().create(FileUploadService::class.java)
                // The token goes in with a "Bearer " prefix, for example "abc" becomes "Bearer
                // abc".
                val response = service.uploadFile("Bearer $token", imagePart, filenamePart)



                // isSuccessful is true only for HTTP status codes 200 to 299. Any other code takes
                // the failure branch and reports response.message().
                if (response.isSuccessful) {
                    Log.e("upload.service", "✅ Upload succeeded")
                    showNotification("$title با موفقیت انجام شد")

                } else {
                    Log.e("upload.service", "❌ Upload failed: ${response.message()}")
                    showNotification("$title انجام نشد. مجدداً تلاش کنید")
                }
            } catch (e: Exception) {
                Log.e("upload.service", "❗ Exception: ${e.message}")
                showNotification("$title انجام نشد. مشخصات تصویر اشتباه است")
            }

            // Runs after success, failure and caught exceptions alike. It ends the service only
            // when no later start command came, so another upload still running is not cancelled.
            stopSelf(startId)
        }

        // If the system kills the service, it is not recreated, so an interrupted upload is not
        // retried.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }

    /**
     * Calls stopSelf() with no startId, which stops the service even if uploads from earlier
     * commands are still running.
     */
    private fun STOP_SELF(): Int {
        stopSelf()
        return START_NOT_STICKY
    }

    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The channel is registered only once. Later calls find it and skip creation.
            if (manager.getNotificationChannel(channelId) == null) {
                val channel = NotificationChannel(
                    channelId,
                    "آپلود تصاویر",
                    NotificationManager.IMPORTANCE_DEFAULT
                ).apply {
                    description = "نمایش وضعیت و نتیجه آپلود تصاویر"
                }
                manager.createNotificationChannel(channel)
            }
        }
    }


    private fun startForegroundWithNotification(message: String) {
        val largeIcon: Bitmap = BitmapFactory.decodeResource(
            resources,
            R.drawable.logo
        )
        val notification: Notification = NotificationCompat.Builder(this, channelId)
            .setStyle(NotificationCompat.BigTextStyle().bigText("در حال $message ..."))
            .setSmallIcon(R.drawable.upload) // small icon
            .setLargeIcon(largeIcon) // large icon
            .setColor(ContextCompat.getColor(this, R.color.teal_700))

            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setOngoing(true)
            .build()

        // Id 1 is separate from the result id 1001. Removing the foreground notification when the
        // service stops therefore leaves the result visible.
        startForeground(1, notification)
    }
    /**
     * Tapping the notification opens MainActivity the same way the launcher does and dismisses the
     * notification.
     */
    internal fun showNotification(message: String) {
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val intent = Intent(this, MainActivity::class.java).apply {
            action = Intent.ACTION_MAIN
            addCategory(Intent.CATEGORY_LAUNCHER)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every result.
        // FLAG_IMMUTABLE is required on newer Android versions.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val largeIcon: Bitmap = BitmapFactory.decodeResource(
            resources,
            R.drawable.logo
        )
        val notification = NotificationCompat.Builder(this, channelId) // "upload_channel"
            .setSmallIcon(R.drawable.logo)
            .setLargeIcon(largeIcon)
            .setContentText(message)                                     // content
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setColor(ContextCompat.getColor(this, R.color.teal_700))   // accent color
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()


        // The fixed id 1001 means each new result replaces the previous one instead of stacking.
        notificationManager.notify(1001, notification)
    }

}
