/*
 * Wraps SocialDao so that each create, update, delete, read and count call runs on Dispatchers.IO
 * and suspends the caller until it finishes. Each method passes its arguments to the matching DAO
 * method and returns that result unchanged. The repository keeps no state of its own, so its calls
 * need no set order.
 */
package ir.garlenia.live.model.repository

import ir.garlenia.live.model.dao.SocialDao
import ir.garlenia.live.model.data.Social
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SocialRepository @Inject constructor(
    private val socialDao: SocialDao
) {

    // Create
    suspend fun insertSocial(social: Social): Unit = withContext(Dispatchers.IO) {
        socialDao.insert(social)
    }

    suspend fun insertAllSocials(socials: List<Social>): Unit = withContext(Dispatchers.IO) {
        // The whole list goes to the DAO in one call, so the IO dispatcher is entered once rather
        // than once per item.
        socialDao.insertAll(socials)
    }

    // Update
    suspend fun updateSocial(social: Social): Unit = withContext(Dispatchers.IO) {
        socialDao.update(social)
    }

    // Delete
    suspend fun deleteSocial(social: Social): Unit = withContext(Dispatchers.IO) {
        socialDao.delete(social)
    }

    // Read
    suspend fun getSocialById(id: UUID): Social? = withContext(Dispatchers.IO) {
        // A null result from the DAO is passed through to the caller as it is.
        socialDao.getSocialById(id)
    }

    suspend fun getSocialsByDeveloperId(developerId: UUID): List<Social> =
        withContext(Dispatchers.IO) {
            socialDao.getSocialsByDeveloperId(developerId)
        }

    suspend fun getAllSocials(): List<Social> = withContext(Dispatchers.IO) {
        socialDao.getAllSocials()
    }

    suspend fun getSocialsByName(name: String): List<Social> = withContext(Dispatchers.IO) {
        socialDao.getSocialsByName(name)
    }

    suspend fun searchSocialsByName(name: String): List<Social> = withContext(Dispatchers.IO) {
        socialDao.searchSocialsByName(name)
    }

    // Read active
    suspend fun getAllActiveSocials(): List<Social> = withContext(Dispatchers.IO) {
        socialDao.getAllActiveSocials()
    }

    suspend fun getActiveSocialsByDeveloperId(developerId: UUID): List<Social> =
        withContext(Dispatchers.IO) {
            socialDao.getActiveSocialsByDeveloperId(developerId)
        }

    suspend fun getActiveSocialById(id: UUID): Social? = withContext(Dispatchers.IO) {
        socialDao.getActiveSocialById(id)
    }

    suspend fun getSocialsCreatedBetween(startDate: String, endDate: String): List<Social> =
        withContext(Dispatchers.IO) {
            // Both bounds are strings that are passed on with no parsing here, so their format
            // must be one the DAO accepts.
            socialDao.getSocialsCreatedBetween(startDate, endDate)
        }

    // Count
    suspend fun countSocials(): Int = withContext(Dispatchers.IO) {
        socialDao.countSocials()
    }
}
