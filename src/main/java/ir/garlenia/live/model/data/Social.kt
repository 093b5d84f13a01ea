/*
 * Declares the Room row for the "socials" table: one name and link entry per developer id.
 */
package ir.garlenia.live.model.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * Only developerId must be supplied; id defaults to a new random UUID and every other field has a
 * default.
 */
@Entity(tableName = "socials")
data class Social(
    @PrimaryKey @ColumnInfo(name = "social_id") val id: UUID = UUID.randomUUID(),
    @ColumnInfo(name = "developer_id") val developerId: UUID,
    val name: String? = null,
    val link: String? = null,
    val active: Int = 0,
    @ColumnInfo(name = "date_added") val created_at: String?= null,
    val updated_at: String?= null,
    val deleted_at: String? = null,
)
