package ir.garlenia.live.model.data

import java.util.UUID

/**
 * Only id has a generated default; developerId must be supplied, while name and link may stay
 * null.
 */
data class Social(
    val id: UUID = UUID.randomUUID(),
    val developerId: UUID,
    val name: String? = null,
    val link: String? = null,
    val created_at: String?= null,
    val updated_at: String?= null,
    val deleted_at: String? = null,
)
