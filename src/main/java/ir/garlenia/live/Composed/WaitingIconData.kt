/*
 * Holds settings for a waiting icon; its done flag is a Compose MutableState held by reference, so
 * callers can change it.
 */
package ir.garlenia.live.Composed

import androidx.compose.runtime.MutableState

data class WaitingIconData(

    val drawableId: Int,
    val action: () -> Unit,
    val doneState: MutableState<Boolean>,
    val doneMessage: String = "عملیات با موفقیت انجام شد!",
    val timeout: Long = 3000,
    val redoMode: Boolean = false

)
