package ir.garlenia.live.model.data

import java.util.UUID

/**
 * active and ban default to 0 as plain Ints; developerId-linked records need userId supplied.
 */
data class Developer  (
    val id: UUID = UUID.randomUUID(),
    val userId: UUID,
    val businessId: UUID ?= null,
    val fid: Int ?= null,
    val title: String ?= null,
    val active: Int = 0,
    val ban: Int = 0,
    val created_at: String ?= null,
    val updated_at: String ?= null,
    val deleted_at: String ?= null,
)
