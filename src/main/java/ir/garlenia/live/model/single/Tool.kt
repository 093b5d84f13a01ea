/*
 * Pairs an integer drawable id with a detail text for one tool.
 */
package ir.garlenia.live.model.single

data class Tool(
    val drawableId: Int,
    val detail: String,
)
