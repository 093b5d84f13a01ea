/*
 * Room builds the code for these suspending queries on the businesses table. A business links to a
 * group through gs_id, so the group queries return the businesses of one group, with or without
 * the active = 1 filter. Listings and text searches sort by title. The date range query sorts by
 * created_at, newest first. BETWEEN includes both bounds and compares them with the stored values
 * as text, so the bounds must use the same format as the stored values.
 */
package ir.garlenia.live.model.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ir.garlenia.live.model.data.Business
import java.util.UUID

/**
 * Inserts use REPLACE, so a business whose key already exists overwrites the stored row instead of
 * raising a conflict.
 */
@Dao
interface BusinessDao {

    // Insert
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(business: Business)

    // Insert all
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(businesses: List<Business>)

    /**
     * Update and delete find the row by its primary key. An entity whose key is not in the table
     * changes nothing.
     */
    @Update
    suspend fun update(business: Business)

    @Delete
    suspend fun delete(business: Business)

    // Get all businesses
    @Query("SELECT * FROM businesses ORDER BY title ASC")
    suspend fun getAllBusinesses(): List<Business>

    // Get all active businesses
    @Query("SELECT * FROM businesses WHERE active = 1 ORDER BY title ASC")
    suspend fun getAllActiveBusinesses(): List<Business>

    /**
     * Returns null when no row has this bs_id. The active variant below also returns null for a
     * row that exists but is inactive.
     */
    @Query("SELECT * FROM businesses WHERE bs_id = :id")
    suspend fun getBusinessById(id: UUID): Business?

    

    @Query("SELECT * FROM businesses WHERE bs_id = :id AND active = 1")
    suspend fun getActiveBusinessById(id: UUID): Business?

    @Query("SELECT * FROM businesses WHERE title = :title")
    suspend fun getBusinessesByTitle(title: String): List<Business>

    /**
     * Matches gs_id exactly, so a group with no businesses gives an empty list rather than null.
     */
    @Query("SELECT * FROM businesses WHERE gs_id = :groupId")
    suspend fun getBusinessesByGroupId(groupId: UUID): List<Business>

    @Query("SELECT * FROM businesses WHERE gs_id = :groupId AND active = 1")
    suspend fun getActiveBusinessesByGroupId(groupId: UUID): List<Business>

    // Count all businesses
    @Query("SELECT COUNT(*) FROM businesses")
    suspend fun countBusinesses(): Int

    // Count active businesses
    @Query("SELECT COUNT(*) FROM businesses WHERE active = 1")
    suspend fun countActiveBusinesses(): Int

    // Search businesses by title
    @Query("SELECT * FROM businesses WHERE title LIKE '%' || :titlePart || '%' ORDER BY title ASC")
    suspend fun searchBusinessesByTitle(titlePart: String): List<Business>

    // Search businesses by description
    @Query("SELECT * FROM businesses WHERE dsc LIKE '%' || :descriptionPart || '%' ORDER BY title ASC")
    suspend fun searchBusinessesByDescription(descriptionPart: String): List<Business>

    // Get businesses created within a date range
    @Query("SELECT * FROM businesses WHERE created_at BETWEEN :startDate AND :endDate ORDER BY created_at DESC")
    suspend fun getBusinessesCreatedBetween(startDate: String, endDate: String): List<Business>

}
