/*
 * Shows an image inside a box of fixed size, clipped to the given shape and outlined with a border
 * in the primary color. When a uri is given, Coil loads it asynchronously. Without a uri, the
 * drawable resource is shown instead, tinted with the primary color.
 */
package ir.garlenia.live.Composed

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest

/**
 * نمایش تصویر از uri، یا تصویر پیش‌فرض رنگ‌شده در صورت نبود uri.
 */
@Composable
fun SyncImageDisplay(
    width: Dp,
    height: Dp,
    border: Dp = 2.dp,
    defaultResId: Int,
    shape: Shape,
    uri: Uri? = null,
    modifier: Modifier = Modifier
) {
    // Coil's ImageRequest builder needs this context.
    val context = LocalContext.current

    // تعیین منبع تصویر
    val painter = if (uri != null) {
        // استفاده از Coil برای بارگذاری async تصویر
        rememberAsyncImagePainter(
            model = ImageRequest.Builder(context)
                .data(uri)
                .build(),
        )
    } else {
        // تصویر پیش‌فرض
        painterResource(id = defaultResId)
    }

    // The caller's modifier comes first, then width and height set the box size, and the image
    // fills that box.
    Box(
        modifier = modifier
            .width(width)
            .height(height),
        contentAlignment = Alignment.Center
    ) {
        // Clipping before the border keeps the picture and its outline within the same shape. Crop
        // fills the area without empty bands. The tint applies only to the default resource, so
        // loaded images keep their own colors.
        Image(
            painter = painter,
            contentDescription = "تصویر",
            modifier = Modifier
                .fillMaxSize()
                .clip(shape)
                .border(
                    width = border,
                    color = MaterialTheme.colorScheme.primary,
                    shape = shape
                ),
            contentScale = ContentScale.Crop,
            colorFilter = if (uri == null) ColorFilter.tint(MaterialTheme.colorScheme.primary) else null
        )
    }
}
