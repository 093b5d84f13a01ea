/*
 * Maps one row of the Room groups table, keyed by gs_id, the column Business stores as groupId.
 */
package ir.garlenia.live.model.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.ColumnInfo
import java.util.UUID

/**
 * Unlike the other fields, title and description are mutable.
 */
@Entity(tableName = "groups")
data class Group  (
    @PrimaryKey @ColumnInfo(name = "gs_id") val id: UUID = UUID.randomUUID(),
    var title: String ?= null,
    @ColumnInfo(name = "dsc") var description: String ?= null,
    val active: Int = 0,
    val created_at: String ?= null,
    val updated_at: String ?= null,
    val deleted_at: String ?= null,
)
