/*
 * Groups a drawable id, text and click callback; data-class equality also compares the callback.
 */
package ir.garlenia.live.Composed

data class MyMenuItem(
    val drawableId: Int,
    val text: String,
    val onClick: () -> Unit
)
