package ir.garlenia.live.model.data

import java.util.UUID

/**
 * Only title and description are var, so they may change in place while timestamps stay fixed.
 */
data class Group  (
    val id: UUID = UUID.randomUUID(),
    var title: String ?= null,
    var description: String ?= null,
    val created_at: String ?= null,
    val updated_at: String ?= null,
    val deleted_at: String ?= null,
)
