/*
 * Bundles one text input's keyboard type, texts, length cap, editability, Validator and an event
 * callback.
 */
package ir.garlenia.live.Components.Screen

import androidx.compose.ui.text.input.KeyboardType
import ir.garlenia.live.model.single.Validator

data class InputValidatorData(
    val keyboardType: KeyboardType,
    val label: String,
    val input: String,
    val maximumInputLength: Int,
    val help: String,
    val editable: Boolean,
    val fail : String,
    val validator: Validator,
    val event : () -> Unit
)
