/*
 * Creates a new MutableState<Boolean> set to false each time it is invoked.
 */
package ir.garlenia.live.screens.dashboard.ticket

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ShowTicketDetailsInitializer : () -> MutableState<Boolean> {
    override fun invoke() = mutableStateOf(false)
}
