package ir.garlenia.live.model.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ir.garlenia.live.model.data.User
import java.util.UUID

/**
 * Room DAO for users. getUser reads an arbitrary single row.
 */
@Dao
interface UserDao {

    /**
     * REPLACE means a repeated user_id, fid or cell, if unique, overwrites the stored user.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(user: User)

    /**
     * Each list item follows the same REPLACE rule.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(users: List<User>)

    /**
     * Matched by user_id; no error is raised when no row exists.
     */
    @Update
    suspend fun update(user: User)

    /**
     * Removes the row with this user_id.
     */
    @Delete
    suspend fun delete(user: User)

    // Get all users
    @Query("SELECT * FROM users ORDER BY created_at DESC")
    fun getAllUsers(): LiveData<List<User>>

    /**
     * Same filter as getActiveUsers but in no set order.
     */
    @Query("SELECT * FROM users WHERE active = 1")
    suspend fun getAllActiveUsers(): List<User>

    /**
     * Without ORDER BY the returned row is not defined when several users exist; the value is null
     * while the table is empty.
     */
    @Query("SELECT * FROM users limit 1")
    fun getUser(): LiveData<User?>

    // Get active users
    @Query("SELECT * FROM users WHERE active = 1 ORDER BY created_at DESC")
    suspend fun getActiveUsers(): List<User>

    // Get inactive users
    @Query("SELECT * FROM users WHERE active = 0 ORDER BY created_at DESC")
    suspend fun getInactiveUsers(): List<User>

    // Get banned users
    @Query("SELECT * FROM users WHERE banned = 1 ORDER BY created_at DESC")
    suspend fun getBannedUsers(): List<User>

    // Get user by ID
    @Query("SELECT * FROM users WHERE user_id = :id")
    suspend fun getUserById(id: UUID): User?

    // Get active user by ID
    @Query("SELECT * FROM users WHERE user_id = :id AND active = 1")
    suspend fun getActiveUserById(id: UUID): User?

    // Get user by fid
    @Query("SELECT * FROM users WHERE fid = :fid")
    suspend fun getUserByFid(fid: Int): User?

    // Get user by cell
    @Query("SELECT * FROM users WHERE cell = :cell")
    suspend fun getUserByCell(cell: String): User?

    // Count all users
    @Query("SELECT COUNT(*) FROM users")
    suspend fun countUsers(): Int

    // Count active users
    @Query("SELECT COUNT(*) FROM users WHERE active = 1")
    suspend fun countActiveUsers(): Int

    // Count banned users
    @Query("SELECT COUNT(*) FROM users WHERE banned = 1")
    suspend fun countBannedUsers(): Int

    // Check if user exists by fid or cell
    @Query("SELECT EXISTS(SELECT 1 FROM users WHERE fid = :fid OR cell = :cell LIMIT 1)")
    suspend fun checkIfUserExists(fid: Int, cell: String): Boolean

    // Search users by cell (partial match)
    @Query("SELECT * FROM users WHERE cell LIKE '%' || :cellPart || '%' ORDER BY cell ASC")
    suspend fun searchUsersByCell(cellPart: String): List<User>

    /**
     * Same REPLACE insert as insert(); not a true upsert, since replacing deletes the old row
     * first.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertUser(user: User)
}
