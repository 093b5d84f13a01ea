/*
 * Gives coroutine callers access to developer records by forwarding each request to the injected
 * DAO, running the call on the IO dispatcher. The repository keeps no state besides the DAO, so
 * calls can come in any order. Results, nulls and exceptions from the DAO reach the caller
 * unchanged, and the caller resumes on its own dispatcher.
 */
package ir.garlenia.live.model.repository

import ir.garlenia.live.model.dao.DeveloperDao
import ir.garlenia.live.model.data.Developer
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The DAO is the only dependency, and each method below maps to exactly one DAO method of the same
 * purpose.
 */
class DeveloperRepository @Inject constructor(
    private val developerDao: DeveloperDao
) {

    // ---------- کار با اطلاعات پایه (درج، به‌روزرسانی، حذف) ----------
    suspend fun insertDeveloper(developer: Developer): Unit = withContext(Dispatchers.IO) {
        // Because the return type is declared as Unit, the block's value is discarded, whatever
        // the DAO's insert returns.
        developerDao.insert(developer)
    }

    suspend fun insertAllDevelopers(developers: List<Developer>): Unit = withContext(Dispatchers.IO) {
        // The whole list goes to the DAO in one call; an empty list is forwarded as is.
        developerDao.insertAll(developers)
    }

    suspend fun updateDeveloper(developer: Developer): Unit = withContext(Dispatchers.IO) {
        developerDao.update(developer)
    }

    suspend fun deleteDeveloper(developer: Developer): Unit = withContext(Dispatchers.IO) {
        developerDao.delete(developer)
    }

    // ---------- واکشی داده (کوئری‌های اصلی) ----------
    suspend fun getDeveloperById(id: UUID): Developer? = withContext(Dispatchers.IO) {
        // Returns null when the DAO finds no developer with this id; no fallback is applied here.
        developerDao.getDeveloperById(id)
    }

    suspend fun getDevelopersByUserId(userId: UUID): List<Developer> = withContext(Dispatchers.IO) {
        // Returns an empty list, not null, when the DAO finds no match for the user.
        developerDao.getDevelopersByUserId(userId)
    }

    suspend fun getDevelopersByBusinessId(businessId: UUID): List<Developer> = withContext(Dispatchers.IO) {
        developerDao.getDevelopersByBusinessId(businessId)
    }

    suspend fun getAllDevelopers(): List<Developer> = withContext(Dispatchers.IO) {
        developerDao.getAllDevelopers()
    }

    suspend fun getDeveloperByFid(fid: Int): Developer? = withContext(Dispatchers.IO) {
        // Looks up by the integer fid rather than the UUID key, and returns null when nothing
        // matches.
        developerDao.getDeveloperByFid(fid)
    }

    // ---------- جستجو بر اساس عنوان ----------
    suspend fun searchDevelopersByTitle(titlePart: String): List<Developer> = withContext(Dispatchers.IO) {
        // The fragment is passed unmodified, so the DAO's query decides any wildcard or case
        // handling.
        developerDao.searchDevelopersByTitle(titlePart)
    }

    // ---------- وضعیت‌ها ----------
    suspend fun getActiveDevelopers(): List<Developer> = withContext(Dispatchers.IO) {
        developerDao.getActiveDevelopers()
    }

    suspend fun getInactiveDevelopers(): List<Developer> = withContext(Dispatchers.IO) {
        developerDao.getInactiveDevelopers()
    }

    suspend fun getBannedDevelopers(): List<Developer> = withContext(Dispatchers.IO) {
        developerDao.getBannedDevelopers()
    }

    // ---------- فیلتر چندگانه ----------
    suspend fun getAllActiveDevelopers(): List<Developer> = withContext(Dispatchers.IO) {
        // The repository adds no filtering of its own; each filtered variant relies entirely on
        // its DAO query.
        developerDao.getAllActiveDevelopers()
    }

    suspend fun getActiveDeveloperById(id: UUID): Developer? = withContext(Dispatchers.IO) {
        developerDao.getActiveDeveloperById(id)
    }

    suspend fun getActiveDevelopersByUserId(userId: UUID): List<Developer> = withContext(Dispatchers.IO) {
        developerDao.getActiveDevelopersByUserId(userId)
    }

    suspend fun getActiveDevelopersByBusinessId(businessId: UUID): List<Developer> = withContext(Dispatchers.IO) {
        developerDao.getActiveDevelopersByBusinessId(businessId)
    }

    // ---------- شمارنده‌ها ----------
    suspend fun countDevelopers(): Int = withContext(Dispatchers.IO) {
        // Counts also run on the IO dispatcher, because the DAO performs a query to produce them.
        developerDao.countDevelopers()
    }

    suspend fun countActiveDevelopers(): Int = withContext(Dispatchers.IO) {
        developerDao.countActiveDevelopers()
    }

    suspend fun countBannedDevelopers(): Int = withContext(Dispatchers.IO) {
        developerDao.countBannedDevelopers()
    }

    suspend fun countActiveDevelopersOnly(): Int = withContext(Dispatchers.IO) {
        // This is a separate DAO query from countActiveDevelopers, and the repository does not
        // relate the two results.
        developerDao.countActiveDevelopersOnly()
    }
}
