/*
 * Declares the Room row for the "images" table, plus a converter pair that stores the queue flag
 * as a text status column and reads it back.
 */
package ir.garlenia.live.model.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.ColumnInfo
import androidx.room.TypeConverter
import androidx.room.TypeConverters
import java.util.UUID

/**
 * Each row built without an id gets a fresh random UUID as its key; id, user_id, created_at and
 * queue are stored as image_id, created_by, send_at and status.
 */
@Entity(tableName = "images")
data class Image(
    @PrimaryKey @ColumnInfo(name = "image_id") val id: UUID = UUID.randomUUID(),
    @ColumnInfo(name = "created_by") val user_id: UUID ,
    val model_id: UUID,
    val model: String,
    val name: String,
    val path: String,
    val active: Int = 0 ,
    @ColumnInfo(name = "send_at") val created_at: String? = null,
    val updated_at: String?= null,
    val deleted_at: String? = null,
    @ColumnInfo(name = "status") @field:TypeConverters(QueueStatus::class) var queue: Boolean = false,
)

/**
 * Stores the queue flag as the status text that ImageDao's queries read.
 */
class QueueStatus {
    @TypeConverter fun toStatus(queue: Boolean): String = if (queue) "queued" else "done"
    /**
     * Any status other than "queued", null included, reads back as false, so false is written as
     * "done" and still reads back as false.
     */
    @TypeConverter fun toQueue(status: String?): Boolean = status == "queued"
}
