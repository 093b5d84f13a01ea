package ir.garlenia.live.services

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import dagger.hilt.android.AndroidEntryPoint
import ir.garlenia.live.model.repository.ImageRepository
import ir.garlenia.live.rest.FileDownloadService
import ir.garlenia.live.rest.RetrofitClient
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Downloads every image the repository still marks as queued into filesDir/live/image, one file
 * per path, then stops itself after the pass of its last start command.
 */
@AndroidEntryPoint(Service::class)
class ImageSynchronizerWorkerService : Hilt_ImageSynchronizerWorkerService() {

    @Inject
    lateinit var repository: ImageRepository

    private val serviceJob = Job()
    /**
     * IO dispatcher because the loop does network and file writes; tying the scope to serviceJob
     * lets onDestroy cancel the pass in progress.
     */
    private val serviceScope = CoroutineScope(Dispatchers.IO + serviceJob)

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.e("ImageDownloaderService", "🔧 StartupImageService started")

        val token = intent?.getStringExtra("token")
        // Without a token no request can be authorised, so the service ends at once and is not
        // restarted by the system.
        if (token.isNullOrEmpty()) {
            Log.e("ImageDownloaderService", "❌ Token is missing, stopping service")
            stopSelf()
            return START_NOT_STICKY
        }

        serviceScope.launch {
            try {
                Log.e("ImageDownloaderService", "⏳ Fetching queued images...")
                val queuedImages = repository.estimateImages(filesDir)
                Log.e("ImageDownloaderService", "📸 Queued images count: ${queuedImages.size}")

                val downloadService = RetrofitClient.getInstance().create(FileDownloadService::class.java)

                val appFolder = File(filesDir, "live")
                val imageFolder = File(appFolder, "image")
                // mkdirs also creates the "live" parent, so both levels exist before any file is
                // opened.
                if (!imageFolder.exists()) imageFolder.mkdirs()

                for (image in queuedImages) {
                    // A failure on one image is logged and skipped, so the rest of the queue is
                    // still tried; that image stays queued for a later run.
                    try {
                        Log.e("ImageDownloaderService", "⬇️ Downloading image: ${image.id}")
                        val response = downloadService.downloadFile(image.id.toString(), "Bearer $token")

                        if (response.isSuccessful) {
                            val body = response.body()
                            val inputStream: InputStream? = body?.byteStream()

                            if (inputStream != null) {
                                // Saved under its path, where estimateImages looks for it; a profile
                                // image's path is the user id it is looked up by.
                                val file = File(imageFolder, image.path)
                                // Closing the stream releases the response's connection.
                                FileOutputStream(file).use { output ->
                                    inputStream.use { it.copyTo(output) }
                                }

                                Log.e("ImageDownloaderService", "✅ Image saved: ${file.absolutePath}")

                                // Cleared only after the file is fully written, so an interrupted
                                // copy leaves the image queued.
                                image.queue = false
                                repository.update(image)
                                Log.e("ImageDownloaderService", "📤 Image updated in DB: ${image.id}")
                            } else {
                                Log.e("ImageDownloaderService", "⚠️ InputStream is null for ${image.id}")
                            }
                        } else {
                            Log.e("ImageDownloaderService", "❌ Failed to download ${image.id}: ${response.code()}")
                        }

                    } catch (e: Exception) {
                        Log.e("ImageDownloaderService", "❗ Error downloading ${image.id}: ${e.localizedMessage}")
                    }
                }
            } catch (e: Exception) {
                Log.e("ImageDownloaderService", "❗ General error: ${e.localizedMessage}")
            }

            Log.e("ImageDownloaderService", "🛑 Stopping service")
            // Reached on success and on the general error path alike. The service stops after the
            // pass of the last start command, so an earlier pass ending does not cancel a later one.
            stopSelf(startId)
        }

        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        Log.e("ImageDownloaderService", "🔥 Service destroyed")
        serviceJob.cancel()
        super.onDestroy()
    }
}
