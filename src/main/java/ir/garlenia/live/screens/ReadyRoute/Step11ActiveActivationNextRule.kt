package ir.garlenia.live.screens.ReadyRoute

import androidx.compose.runtime.MutableState

// Moves to the next rule unless the last one is already shown.
class Step11ActiveActivationNextRule(private val currentRule: MutableState<Int>) : () -> Unit {
    override fun invoke() {
        // Keeps the index at or below the last rule; with an empty rules list it never moves.
        if (currentRule.value < rules.size - 1) {
            currentRule.value++
        }
    }
}
