/*
 * Room builds the code for these suspending queries on the groups table. Writes replace a row on
 * key conflict. Reads list or look up groups, optionally filtered to active = 1. Title queries
 * cover exact lookup, partial search and an existence check. Title lookups use equality, so
 * getGroupsByTitle can return several rows when titles repeat.
 */
package ir.garlenia.live.model.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ir.garlenia.live.model.data.Group
import java.util.UUID

@Dao
interface GroupDao {

    // Insert
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(group: Group)

    // Insert all
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(groups: List<Group>)

    @Update
    suspend fun update(group: Group)

    @Delete
    suspend fun delete(group: Group)

    // Get all groups
    @Query("SELECT * FROM groups ORDER BY title ASC")
    suspend fun getAllGroups(): List<Group>

    // Get all active groups
    @Query("SELECT * FROM groups WHERE active = 1 ORDER BY title ASC")
    suspend fun getAllActiveGroups(): List<Group>

    @Query("SELECT * FROM groups WHERE gs_id = :id")
    suspend fun getGroupById(id: UUID): Group?

    @Query("SELECT * FROM groups WHERE gs_id = :id AND active = 1")
    suspend fun getActiveGroupById(id: UUID): Group?

    @Query("SELECT * FROM groups WHERE title = :title")
    suspend fun getGroupsByTitle(title: String): List<Group>

    // Count all groups
    @Query("SELECT COUNT(*) FROM groups")
    suspend fun countGroups(): Int

    // Count active groups
    @Query("SELECT COUNT(*) FROM groups WHERE active = 1")
    suspend fun countActiveGroups(): Int

    // Search groups by title
    @Query("SELECT * FROM groups WHERE title LIKE '%' || :titlePart || '%' ORDER BY title ASC")
    suspend fun searchGroupsByTitle(titlePart: String): List<Group>

    // Search groups by description
    @Query("SELECT * FROM groups WHERE dsc LIKE '%' || :descriptionPart || '%' ORDER BY title ASC")
    suspend fun searchGroupsByDescription(descriptionPart: String): List<Group>

    /**
     * EXISTS yields 0 or 1, which Room reads as false or true. LIMIT 1 stops at the first match.
     * The comparison is = rather than the LIKE used by the searches above, so a stored 'Arts' does
     * not count as a match for 'Art'.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM groups WHERE title = :title LIMIT 1)")
    suspend fun checkIfGroupExists(title: String): Boolean
}
