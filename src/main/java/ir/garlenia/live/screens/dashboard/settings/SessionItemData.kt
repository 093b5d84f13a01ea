package ir.garlenia.live.screens.dashboard.settings

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable

/**
 * One row of the session list: its label, device image, last date and the control drawn at its end.
 */
data class SessionItemData(
    val name: String,
    @DrawableRes val image: Int,
    val last: String,
    val control: @Composable () -> Unit
)
