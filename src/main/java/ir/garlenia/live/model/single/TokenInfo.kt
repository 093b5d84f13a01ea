/*
 * Immutable record of one token with its id, name, timestamps, active flag and value.
 */
package ir.garlenia.live.model.single

data class TokenInfo(
    val id: String,
    val name: String,
    val created_at: String,
    val expires_at: String,
    val is_active: Boolean,
    val token: String
)
