package ir.garlenia.live.model.data

import java.util.UUID

/**
 * groupId is nullable without a default, so callers must pass it explicitly, even as null.
 */
data class Business  (
    val id: UUID = UUID.randomUUID(),
    val groupId: UUID?,
    val title: String ?= null,
    val description: String ?= null,
    val created_at: String ?= null,
    val updated_at: String ?= null,
    val deleted_at: String ?= null,
)
