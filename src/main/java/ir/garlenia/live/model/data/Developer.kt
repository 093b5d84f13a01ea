/*
 * Maps one row of the Room developers table, linking a user to an optional business through bs_id.
 */
package ir.garlenia.live.model.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.ColumnInfo
import java.util.UUID

/**
 * userId is required, while active and banned default to 0 and id to a random UUID.
 */
@Entity(tableName = "developers")
data class Developer  (
    @PrimaryKey @ColumnInfo(name = "dev_id") val id: UUID = UUID.randomUUID(),
    @ColumnInfo(name = "user_id") val userId: UUID,
    @ColumnInfo(name = "bs_id") val businessId: UUID ?= null,
    val fid: Int ?= null,
    val title: String ?= null,
    val active: Int = 0,
    @ColumnInfo(name = "banned") val ban: Int = 0,
    val created_at: String ?= null,
    val updated_at: String ?= null,
    val deleted_at: String ?= null,
)
