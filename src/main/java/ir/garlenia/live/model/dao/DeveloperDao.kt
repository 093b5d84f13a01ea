package ir.garlenia.live.model.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ir.garlenia.live.model.data.Developer
import java.util.UUID

/**
 * Room DAO for developers. Active and banned are separate flags, so a developer can be both active
 * and banned.
 */
@Dao
interface DeveloperDao {

    /**
     * REPLACE removes a clashing row first, so any value left unset on the argument overwrites the
     * stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(developer: Developer)

    /**
     * Applies REPLACE to each row in list order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(developers: List<Developer>)

    /**
     * Only updates a row whose dev_id already exists.
     */
    @Update
    suspend fun update(developer: Developer)

    /**
     * Removes the row matching the argument's primary key.
     */
    @Delete
    suspend fun delete(developer: Developer)

    // Get all developers
    @Query("SELECT * FROM developers ORDER BY created_at DESC")
    suspend fun getAllDevelopers(): List<Developer>

    // Get active developers
    @Query("SELECT * FROM developers WHERE active = 1 ORDER BY created_at DESC")
    suspend fun getActiveDevelopers(): List<Developer>

    // Get inactive developers
    @Query("SELECT * FROM developers WHERE active = 0 ORDER BY created_at DESC")
    suspend fun getInactiveDevelopers(): List<Developer>

    // Get banned developers
    @Query("SELECT * FROM developers WHERE banned = 1 ORDER BY created_at DESC")
    suspend fun getBannedDevelopers(): List<Developer>

    // Get developer by ID
    @Query("SELECT * FROM developers WHERE dev_id = :id")
    suspend fun getDeveloperById(id: UUID): Developer?

    // Get active developer by ID
    @Query("SELECT * FROM developers WHERE dev_id = :id AND active = 1")
    suspend fun getActiveDeveloperById(id: UUID): Developer?

    // Get developers by user ID
    @Query("SELECT * FROM developers WHERE user_id = :user_id")
    suspend fun getDevelopersByUserId(user_id: UUID): List<Developer>

    // Get active developers by user ID
    @Query("SELECT * FROM developers WHERE user_id = :userId AND active = 1")
    suspend fun getActiveDevelopersByUserId(userId: UUID): List<Developer>

    // Get developers by business ID
    @Query("SELECT * FROM developers WHERE bs_id = :businessId")
    suspend fun getDevelopersByBusinessId(businessId: UUID): List<Developer>

    // Get active developers by business ID
    @Query("SELECT * FROM developers WHERE bs_id = :businessId AND active = 1")
    suspend fun getActiveDevelopersByBusinessId(businessId: UUID): List<Developer>

    // Get developers by fid
    @Query("SELECT * FROM developers WHERE fid = :fid")
    suspend fun getDeveloperByFid(fid: Int): Developer?

    // Count all developers
    @Query("SELECT COUNT(*) FROM developers")
    suspend fun countDevelopers(): Int

    // Count active developers
    @Query("SELECT COUNT(*) FROM developers WHERE active = 1")
    suspend fun countActiveDevelopers(): Int

    // Count banned developers
    @Query("SELECT COUNT(*) FROM developers WHERE banned = 1")
    suspend fun countBannedDevelopers(): Int

    // Count active developers only
    @Query("SELECT COUNT(*) FROM developers WHERE active = 1 AND banned = 0")
    suspend fun countActiveDevelopersOnly(): Int

    // Search developers by title
    @Query("SELECT * FROM developers WHERE title LIKE '%' || :titlePart || '%' ORDER BY title ASC")
    suspend fun searchDevelopersByTitle(titlePart: String): List<Developer>

    // Get all active developers
    @Query("SELECT * FROM developers WHERE active = 1 ORDER BY created_at DESC")
    suspend fun getAllActiveDevelopers(): List<Developer>
}
