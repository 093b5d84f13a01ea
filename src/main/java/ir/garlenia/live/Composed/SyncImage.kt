/*
 * Shows a tappable image preview that either asks for the image-read permission or opens the
 * system picker. A picked image is size-checked, copied over the local file named by
 * settings.name, shown, and handed to a foreground upload service as a file URI. imageUri decides
 * what is drawn, and cachedUri keeps the previous value so a cancelled or refused pick can put it
 * back. Messages are written to stateMessage, and a LaunchedEffect turns each one into a toast.
 */
package ir.garlenia.live.Composed

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import ir.garlenia.live.function.getImageFile
import ir.garlenia.live.model.single.ImageSetting
import ir.garlenia.live.services.UploadImageForegroundService
import java.io.FileOutputStream

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun SyncImage(
    settings: ImageSetting
) {
    val defaultImageRes = settings.default
    val w = settings.w
    val h = settings.h
    val shape: Shape = settings.shape
    val name = settings.name // نام فایل
    val maxFileSizeMB = settings.maxFileSizeMB

    val context = LocalContext.current
    var wait by remember { mutableStateOf(false) }
    var stateMessage by remember { mutableStateOf("") }

    // Keyed on the text, which is cleared once shown, so the same message set again shows again.
    LaunchedEffect(stateMessage) {
        if (stateMessage.isNotBlank()) {
            Toast.makeText(context, stateMessage, Toast.LENGTH_SHORT).show()
            stateMessage = ""
        }
    }

    // مسیر فایل لوکال را پیدا و URI را اعمال میکنیم
    val defaultFile = getImageFile(context, name)
    // remember has no keys, so this existence check runs only when the composable first enters
    // composition; after a save, imageUri is set directly instead.
    val initialUri = remember {
        if (defaultFile.exists()) {
            Uri.fromFile(defaultFile)
        } else null
    }

    var imageUri by remember { mutableStateOf<Uri?>(initialUri) }
    // Starts equal to imageUri and is refreshed from it on every tap before imageUri is cleared.
    var cachedUri by remember { mutableStateOf<Uri?>(initialUri) }

    // From API 33 (TIRAMISU), images are read with READ_MEDIA_IMAGES; older versions use
    // READ_EXTERNAL_STORAGE.
    val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        Manifest.permission.READ_MEDIA_IMAGES
    } else {
        Manifest.permission.READ_EXTERNAL_STORAGE
    }
    val permissionState = rememberPermissionState(permission)

    val galleryLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        if (uri == null) {
            // GetContent returns null when the picker is dismissed, so the preview cleared in
            // onClick is restored.
            imageUri = cachedUri
            return@rememberLauncherForActivityResult
        }
        // If openFileDescriptor returns null, the size counts as 0 and the file passes the limit
        // check.
        val fileSizeInBytes = context.contentResolver.openFileDescriptor(uri, "r")?.use { it.statSize } ?: 0L
        // Compared in bytes, so a file even a little over the limit is refused.
        if (fileSizeInBytes > maxFileSizeMB * 1024L * 1024) {
            // With maxFileSizeMB = 2 the limit is 2 * 1024 * 1024 = 2,097,152 bytes, so a
            // 2,097,153-byte file ends here and the old preview returns.
            imageUri = cachedUri
            stateMessage = "حجم فایل نباید بیشتر از $maxFileSizeMB مگابایت باشد!"
            return@rememberLauncherForActivityResult
        }
        // If openInputStream returns null, nothing is copied and imageUri stays null from onClick,
        // so the default resource is drawn.
        val inputStream = context.contentResolver.openInputStream(uri)
        inputStream?.use { input ->
            // ذخیره فایل آپلود شده با نام پیشفرض
            FileOutputStream(defaultFile).use { output ->
                input.copyTo(output)
            }
            // The local copy's URI, not the picker's content URI, is shown and passed to the
            // service, which therefore reads the file written just above.
            val savedUri = Uri.fromFile(defaultFile)
            imageUri = savedUri
            // اجرا سرویس آپلود
            val intent = Intent(context, UploadImageForegroundService::class.java).apply {
                putExtra("uri", savedUri.toString())
                putExtra("token", settings.token)
                putExtra("customName", name)
                putExtra("title", settings.title)
            }
            // From Android O, a service meant to run in the foreground is started with
            // startForegroundService; older versions use startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
            stateMessage = "تصویر در حال آپلود است..."
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Clearing imageUri before launching makes the preview fall back to the default image
        // while the picker is open; cachedUri keeps the old value for restoring.
        IconButton(
            onClick = {
                cachedUri = imageUri
                imageUri = null
                if (permissionState.status.isGranted) {
                    // The MIME filter limits the picker to images.
                    galleryLauncher.launch("image/*")
                } else {
                    // A permission request does not open the picker afterwards; imageUri stays
                    // null, so the default image shows until the next tap.
                    permissionState.launchPermissionRequest()
                }
            }
        ) {
            // The preview area is w by h dp, taken from settings, and both the progress indicator
            // and the image fill it.
            Box(
                modifier = Modifier
                    .width(w.dp)
                    .height(h.dp),
                contentAlignment = Alignment.Center
            ) {
                if(wait) {
                    MyProgress(true, w.dp)
                } else {
                    // A non-null imageUri is loaded asynchronously by Coil; otherwise the bundled
                    // default resource is drawn, cropped and clipped to the same shape as its
                    // border.
                    Image(
                        painter = if (imageUri != null)
                            rememberAsyncImagePainter(imageUri)
                        else
                            painterResource(id = defaultImageRes),
                        contentDescription = "تصویر",
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(shape)
                            .border(2.dp, MaterialTheme.colorScheme.primary, shape)
                    )
                }
            }
        }
        Spacer(Modifier.height(16.dp))
    }
}
