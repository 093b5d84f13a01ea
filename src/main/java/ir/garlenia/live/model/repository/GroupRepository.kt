/*
 * Forwards each group operation to GroupDao inside withContext(Dispatchers.IO), so callers on any
 * dispatcher, including the main thread, can suspend rather than block. Every method passes its
 * arguments straight through and returns the DAO's result unchanged. The injected DAO is the only
 * state, and no call order is required.
 */
package ir.garlenia.live.model.repository

import ir.garlenia.live.model.dao.GroupDao
import ir.garlenia.live.model.data.Group
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GroupRepository @Inject constructor(private val groupDao: GroupDao) {

    /**
     * The write methods declare Unit, so any value the DAO method returns is discarded instead of
     * reaching callers.
     */
    suspend fun insertGroup(group: Group): Unit = withContext(Dispatchers.IO) {
        groupDao.insert(group)
    }

    suspend fun insertAllGroups(groups: List<Group>): Unit = withContext(Dispatchers.IO) {
        groupDao.insertAll(groups)
    }

    suspend fun updateGroup(group: Group): Unit = withContext(Dispatchers.IO) {
        groupDao.update(group)
    }

    suspend fun deleteGroup(group: Group): Unit = withContext(Dispatchers.IO) {
        groupDao.delete(group)
    }

    /**
     * The read methods declare no type, so each returns whatever the DAO returns; changing a DAO
     * signature changes these signatures silently.
     */
    suspend fun getGroupById(id: UUID) = withContext(Dispatchers.IO) {
        groupDao.getGroupById(id)
    }

    suspend fun getAllGroups() = withContext(Dispatchers.IO) {
        groupDao.getAllGroups()
    }

    suspend fun getGroupsByTitle(title: String) = withContext(Dispatchers.IO) {
        groupDao.getGroupsByTitle(title)
    }

    suspend fun searchGroupsByTitle(titlePart: String) = withContext(Dispatchers.IO) {
        groupDao.searchGroupsByTitle(titlePart)
    }

    suspend fun searchGroupsByDescription(descriptionPart: String) = withContext(Dispatchers.IO) {
        groupDao.searchGroupsByDescription(descriptionPart)
    }

    suspend fun getAllActiveGroups() = withContext(Dispatchers.IO) {
        groupDao.getAllActiveGroups()
    }

    suspend fun getActiveGroupById(id: UUID) = withContext(Dispatchers.IO) {
        groupDao.getActiveGroupById(id)
    }

    suspend fun countGroups() = withContext(Dispatchers.IO) {
        groupDao.countGroups()
    }

    suspend fun countActiveGroups() = withContext(Dispatchers.IO) {
        groupDao.countActiveGroups()
    }

    /**
     * Matches on title, not id.
     */
    suspend fun checkIfGroupExists(title: String) = withContext(Dispatchers.IO) {
        groupDao.checkIfGroupExists(title)
    }
}
