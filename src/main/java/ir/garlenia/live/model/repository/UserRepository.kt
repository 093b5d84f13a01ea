/*
 * Wraps a UserDao so callers can read and write user records through coroutines and flows.
 * getUserState turns the DAO's observable user into a Flow that signals Execute.Run first and then
 * emits an Execute.Result for each value it sees. Each one-shot read or write moves to
 * Dispatchers.IO through withContext, so a caller on the main thread waits without blocking it.
 * upsert sets the token on the given User before saving it.
 */
package ir.garlenia.live.model.repository

import androidx.lifecycle.asFlow
import ir.garlenia.live.model.dao.UserDao
import ir.garlenia.live.model.data.User
import ir.garlenia.live.model.single.Execute
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class UserRepository @Inject constructor(private val userDao: UserDao) {
    fun getUserState(): Flow<Execute<User?>> = flow {
        emit(Execute.Run)
        // asFlow adapts the LiveData from getUser, and collect keeps this flow running, so a new
        // Result is emitted each time the stored user changes; the flow does not complete on its
        // own.
        userDao.getUser().asFlow().collect {
            // Both branches emit a Result, so a missing user still reaches observers as
            // Result(null) and they move past the Run state.
            if (it != null)
                emit(Execute.Result(it))
            else
                emit(Execute.Result(null))
        }
    }


    suspend fun upsert(user: User, token: String): Unit =
        withContext(Dispatchers.IO) {
            // apply changes the caller's own User object, so that object keeps the new
            // remember_token after this call returns.
            user.apply {
                this.remember_token = token
                userDao.upsertUser(user)
            }


        }

    /**
     * Returns the DAO's observable as-is, with no dispatcher switch; it is the same source that
     * getUserState wraps.
     */
    fun getUser() = userDao.getUser()
    fun getAllUsers() = userDao.getAllUsers()
    suspend fun insert(user: User) = withContext(Dispatchers.IO) {
        userDao.insert(user)
    }

    suspend fun insertAllUsers(users: List<User>) = withContext(Dispatchers.IO) {
        userDao.insertAll(users)
    }

    suspend fun update(user: User) = withContext(Dispatchers.IO) {
        userDao.update(user)
    }

    suspend fun delete(user: User) = withContext(Dispatchers.IO) {
        userDao.delete(user)
    }

    suspend fun getUserById(id: UUID) = withContext(Dispatchers.IO) {
        userDao.getUserById(id)
    }

    suspend fun getUserByFid(fid: Int) = withContext(Dispatchers.IO) {
        userDao.getUserByFid(fid)
    }

    suspend fun getUserByCell(cell: String) = withContext(Dispatchers.IO) {
        userDao.getUserByCell(cell)
    }

    suspend fun getActiveUsers() = withContext(Dispatchers.IO) {
        userDao.getActiveUsers()
    }

    suspend fun getInactiveUsers() = withContext(Dispatchers.IO) {
        userDao.getInactiveUsers()
    }

    suspend fun getBannedUsers() = withContext(Dispatchers.IO) {
        userDao.getBannedUsers()
    }

    suspend fun getAllActiveUsers() = withContext(Dispatchers.IO) {
        userDao.getAllActiveUsers()
    }

    suspend fun getActiveUserById(id: UUID) = withContext(Dispatchers.IO) {
        userDao.getActiveUserById(id)
    }

    suspend fun searchUsersByCell(cellPart: String) = withContext(Dispatchers.IO) {
        userDao.searchUsersByCell(cellPart)
    }

    suspend fun countUsers() = withContext(Dispatchers.IO) {
        userDao.countUsers()
    }

    suspend fun countActiveUsers() = withContext(Dispatchers.IO) {
        userDao.countActiveUsers()
    }

    suspend fun countBannedUsers() = withContext(Dispatchers.IO) {
        userDao.countBannedUsers()
    }

    suspend fun checkIfUserExists(fid: Int, cell: String) = withContext(Dispatchers.IO) {
        userDao.checkIfUserExists(fid, cell)
    }
}
