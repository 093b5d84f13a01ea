/*
 * Immutable value holding a version string, an active flag and a build number.
 */
package ir.garlenia.live.model.single

data class
ApiInfo(
    val version: String,
    val active: Boolean,
    val build: Int
)
