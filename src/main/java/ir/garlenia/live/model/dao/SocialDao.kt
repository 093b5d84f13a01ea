/*
 * Room builds the code for these suspending queries on the socials table. Each row belongs to a
 * developer through developer_id and carries a name. Reads that sort use date_added, newest first.
 * The id and developer lookups also come in a form that keeps only rows whose active column equals
 * 1.
 */
package ir.garlenia.live.model.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ir.garlenia.live.model.data.Social
import java.util.UUID

@Dao
interface SocialDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(social: Social)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(socials: List<Social>)

    @Update
    suspend fun update(social: Social)

    @Delete
    suspend fun delete(social: Social)

    @Query("SELECT * FROM socials ORDER BY date_added DESC")
    suspend fun getAllSocials(): List<Social>

    @Query("SELECT * FROM socials WHERE active = 1 ORDER BY date_added DESC")
    suspend fun getAllActiveSocials(): List<Social>

    @Query("SELECT * FROM socials WHERE social_id = :id")
    suspend fun getSocialById(id: UUID): Social?

    @Query("SELECT * FROM socials WHERE social_id = :id AND active = 1")
    suspend fun getActiveSocialById(id: UUID): Social?

    @Query("SELECT * FROM socials WHERE developer_id = :developerId")
    suspend fun getSocialsByDeveloperId(developerId: UUID): List<Social>

    @Query("SELECT * FROM socials WHERE developer_id = :developerId AND active = 1")
    suspend fun getActiveSocialsByDeveloperId(developerId: UUID): List<Social>

    /**
     * Exact name match. In contrast, searchSocialsByName wraps the input in % wildcards, so an
     * empty string there matches every non-null name.
     */
    @Query("SELECT * FROM socials WHERE name = :name")
    suspend fun getSocialsByName(name: String): List<Social>

    @Query("SELECT COUNT(*) FROM socials")
    suspend fun countSocials(): Int

    @Query("SELECT * FROM socials WHERE name LIKE '%' || :name || '%' ORDER BY date_added DESC")
    suspend fun searchSocialsByName(name: String): List<Social>

    /**
     * BETWEEN includes both bounds and compares them with the stored date_added values as text.
     * The bounds must therefore use the stored format, and that format must sort in time order.
     */
    @Query("SELECT * FROM socials WHERE date_added BETWEEN :startDate AND :endDate ORDER BY date_added DESC")
    suspend fun getSocialsCreatedBetween(startDate: String, endDate: String): List<Social>
}
