/*
 * Groups the settings for one image, where h defaults to w, so leaving both out gives 200 by 200.
 */
package ir.garlenia.live.model.single

import androidx.compose.ui.graphics.Shape

data class ImageSetting(
    val default: Int,
    val w: Int = 200,
    val h: Int = w,
    val shape: Shape,
    val name: String,
    val maxFileSizeMB: Int = 8,
    val token: String,
    val title: String
)
