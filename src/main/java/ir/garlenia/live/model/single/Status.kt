package ir.garlenia.live.model.single

/**
 * Immutable value with the same version, active and build fields as ApiInfo.
 */
data class Status(
    val version: String,
    val active: Boolean,
    val build: Int
)
