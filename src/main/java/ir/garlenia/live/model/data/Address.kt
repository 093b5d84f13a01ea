/*
 * Maps one row of the Room addresses table, linked to a developer through developerId, with every
 * other field optional.
 */
package ir.garlenia.live.model.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.ColumnInfo
import java.util.UUID

/**
 * A new Address needs only developerId, since id defaults to a random UUID, and support is stored
 * in the address column.
 */
@Entity(tableName = "addresses")
data class Address  (
    @PrimaryKey @ColumnInfo(name = "address_id") val id: UUID = UUID.randomUUID(),
    @ColumnInfo(name = "developer_id") val developerId: UUID,
    val latitude: String ?= null,
    val longitude: String ?= null,
    @ColumnInfo(name = "postal_code") val postal: String ?= null,
    val province: String ?= null,
    val city: String ?= null,
    val etc: String ?= null,
    val phone: String ?= null,
    @ColumnInfo(name = "address") val support: String ?= null,
    val active: Int = 0,
    val created_at: String ?= null,
    val updated_at: String ?= null,
    val deleted_at: String ?= null,
)
