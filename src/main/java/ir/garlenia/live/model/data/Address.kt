package ir.garlenia.live.model.data

import java.util.UUID

/**
 * Each instance gets a fresh random id unless one is passed, so copies made with copy() keep the
 * id. Coordinates are strings, not parsed numbers.
 */
data class Address  (
    val id: UUID = UUID.randomUUID(),
    val developerId: UUID,
    val latitude: String ?= null,
    val longitude: String ?= null,
    val postal: String ?= null,
    val province: String ?= null,
    val city: String ?= null,
    val etc: String ?= null,
    val phone: String ?= null,
    val support: String ?= null,
    val created_at: String ?= null,
    val updated_at: String ?= null,
    val deleted_at: String ?= null,
)
