/*
 * Maps one row of the Room businesses table, optionally tied to a group through the gs_id column.
 */
package ir.garlenia.live.model.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.ColumnInfo
import java.util.UUID

/**
 * groupId has no default, so it must always be passed, even when null.
 */
@Entity(tableName = "businesses")
data class Business  (
    @PrimaryKey @ColumnInfo(name = "bs_id") val id: UUID = UUID.randomUUID(),
    @ColumnInfo(name = "gs_id") val groupId: UUID?,
    val title: String ?= null,
    @ColumnInfo(name = "dsc") val description: String ?= null,
    val active: Int = 0,
    val created_at: String ?= null,
    val updated_at: String ?= null,
    val deleted_at: String ?= null,
)
