/*
 * Bundles one settings entry's title, icon, click action and badge flag.
 */
package ir.garlenia.live.Composed

import androidx.compose.ui.graphics.painter.Painter

data class SettingMenuData(
    val title: String,
    val icon: Painter,
    val onClick : () -> Unit,
    val badge: Boolean
)
