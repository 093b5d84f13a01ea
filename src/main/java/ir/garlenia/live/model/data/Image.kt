package ir.garlenia.live.model.data

import java.util.UUID

/**
 * Only id and active have defaults and queue is the one mutable field, so every other value must
 * come from the caller or parsed JSON.
 */
data class Image(
    val id: UUID = UUID.randomUUID(),
    val user_id: UUID ,
    val model_id: UUID,
    val model: String,
    val name: String,
    val path: String,
    val active: Int = 0 ,
    val created_at: String? = null,
    val updated_at: String?= null,
    val deleted_at: String? = null,
    var queue: Boolean = false,
)
