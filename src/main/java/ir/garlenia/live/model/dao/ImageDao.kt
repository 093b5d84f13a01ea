/*
 * Room serves image rows through these queries. Writes suspend and replace a row on key conflict.
 * getImagesByUserId returns a Flow that emits the user's images, newest send_at first, again
 * whenever the images table changes. getQueuedImages picks the rows whose status text is exactly
 * 'queued'.
 */
package ir.garlenia.live.model.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ir.garlenia.live.model.data.Image
import java.util.UUID
import kotlinx.coroutines.flow.Flow

@Dao
interface ImageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(image: Image)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(images: List<Image>)

    @Update
    suspend fun update(image: Image)

    @Delete
    suspend fun delete(image: Image)

    @Query("SELECT * FROM images WHERE created_by = :userId ORDER BY send_at DESC")
    fun getImagesByUserId(userId: UUID): Flow<List<Image>>

    @Query("SELECT * FROM images WHERE image_id = :id")
    suspend fun getImageById(id: UUID): Image?

    @Query("SELECT * FROM images WHERE status = 'queued'")
    suspend fun getQueuedImages(): List<Image>

    @Query("SELECT * FROM images")
    fun getAllImages(): List<Image>
}
