/*
 * Returns only the text of a TextFieldValue, without its selection or composition.
 */
package ir.garlenia.live.screens.ReadyRoute

import androidx.compose.ui.text.input.TextFieldValue

internal object InputCodeTextSelector : (TextFieldValue) -> CharSequence {
    override fun invoke(value: TextFieldValue): CharSequence = value.text
}
