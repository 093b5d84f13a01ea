/*
 * Maps every offset to 0 in both directions, pinning the cursor at the start.
 */
package ir.garlenia.live.screens.ReadyRoute

import androidx.compose.ui.text.input.OffsetMapping

internal class ZeroOffsetMapping : OffsetMapping {
    override fun originalToTransformed(offset: Int): Int = 0
    override fun transformedToOriginal(offset: Int): Int = 0
}
