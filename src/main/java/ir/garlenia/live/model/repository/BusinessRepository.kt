package ir.garlenia.live.model.repository

import ir.garlenia.live.model.dao.BusinessDao
import ir.garlenia.live.model.data.Business
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * BusinessRepository
 *
 * This class acts as a mediator between the BusinessDao and
 * the rest of the application for business data operations.
 */
class BusinessRepository @Inject constructor(private val businessDao: BusinessDao) {

    /**
     * Inserts a new business into the database.
     * @param business The business entity to insert.
     */
    suspend fun insertBusiness(business: Business): Unit = withContext(Dispatchers.IO) {
        // Runs on Dispatchers.IO, so callers may invoke every method here from the main thread;
        // the suspend call returns only after the DAO call completes.
        businessDao.insert(business)
    }

    /**
     * Inserts multiple businesses into the database.
     * @param businesses The list of business entities to insert.
     */
    suspend fun insertAllBusinesses(businesses: List<Business>): Unit = withContext(Dispatchers.IO) {
        // Inserts the whole list in a single DAO call; an empty list is passed through unchanged
        // rather than short-circuited here.
        businessDao.insertAll(businesses)
    }

    /**
     * Updates an existing business in the database.
     * @param business The business entity to update.
     */
    suspend fun updateBusiness(business: Business): Unit = withContext(Dispatchers.IO) {
        businessDao.update(business)
    }

    /**
     * Deletes a business from the database.
     * @param business The business entity to delete.
     */
    suspend fun deleteBusiness(business: Business): Unit = withContext(Dispatchers.IO) {
        businessDao.delete(business)
    }

    /**
     * Retrieves a business record based on its unique identifier.
     * @param id The ID of the business to retrieve.
     * @return The business entity with the specified ID.
     */
    suspend fun getBusinessById(id: UUID): Business? = withContext(Dispatchers.IO) {
        // Returns null when no row has this id; callers must handle the absent case rather than
        // expect an exception.
        businessDao.getBusinessById(id)
    }

    /**
     * Retrieves all businesses associated with a specific group ID.
     * @param groupId The group ID to filter businesses.
     * @return A list of business entities associated with the specified group ID.
     */
    suspend fun getBusinessesByGroupId(groupId: UUID): List<Business> =
        withContext(Dispatchers.IO) {
            businessDao.getBusinessesByGroupId(groupId)
        }

    /**
     * Retrieves all business records from the database.
     * @return A list of all business entities.
     */
    suspend fun getAllBusinesses(): List<Business> = withContext(Dispatchers.IO) {
        businessDao.getAllBusinesses()
    }

    /**
     * Retrieves businesses by title.
     * @param title The title of the business to search for.
     * @return A list of business entities with the specified title.
     */
    suspend fun getBusinessesByTitle(title: String): List<Business> = withContext(Dispatchers.IO) {
        businessDao.getBusinessesByTitle(title)
    }

    /**
     * Searches businesses by title using a partial match.
     * @param titlePart The partial title to search for.
     * @return A list of business entities matching the title query.
     */
    suspend fun searchBusinessesByTitle(titlePart: String): List<Business> =
        withContext(Dispatchers.IO) {
            // The partial text is forwarded without trimming or escaping, so the matching rules
            // are whatever the DAO query defines.
            businessDao.searchBusinessesByTitle(titlePart)
        }

    /**
     * Searches businesses by description using a partial match.
     * @param descriptionPart The partial description to search for.
     * @return A list of business entities matching the description query.
     */
    suspend fun searchBusinessesByDescription(descriptionPart: String): List<Business> =
        withContext(Dispatchers.IO) {
            businessDao.searchBusinessesByDescription(descriptionPart)
        }

    /**
     * Retrieves all active business records from the database.
     * @return A list of active business entities.
     */
    suspend fun getAllActiveBusinesses(): List<Business> = withContext(Dispatchers.IO) {
        businessDao.getAllActiveBusinesses()
    }

    /**
     * Retrieves active businesses by group ID.
     * @param groupId The group ID to filter active businesses.
     * @return A list of active business entities associated with the specified group ID.
     */
    suspend fun getActiveBusinessesByGroupId(groupId: UUID): List<Business> =
        withContext(Dispatchers.IO) {
            businessDao.getActiveBusinessesByGroupId(groupId)
        }

    /**
     * Retrieves an active business by its ID.
     * @param id The ID of the business to retrieve.
     * @return The active business entity with the specified ID.
     */
    suspend fun getActiveBusinessById(id: UUID): Business? = withContext(Dispatchers.IO) {
        // Null covers both a missing id and a business that exists but is not active, so callers
        // cannot tell the two apart from this result alone.
        businessDao.getActiveBusinessById(id)
    }

    /**
     * Retrieves businesses created within a specific date range.
     * @param startDate The start date of the range.
     * @param endDate The end date of the range.
     * @return A list of business entities created within the specified date range.
     */
    suspend fun getBusinessesCreatedBetween(startDate: String, endDate: String): List<Business> =
        withContext(Dispatchers.IO) {
            // The dates are strings handed to the DAO as they are, with no parsing or validation
            // here, so startDate and endDate must use the same format as the stored creation dates
            // or the range comparison will not match.
            businessDao.getBusinessesCreatedBetween(startDate, endDate)
        }

    /**
     * Counts the total number of businesses in the database.
     * @return The total number of businesses.
     */
    suspend fun countBusinesses(): Int = withContext(Dispatchers.IO) {
        // The count is an Int computed by the DAO, so it comes from the stored rows directly
        // rather than from the size of the list that getAllBusinesses returns.
        businessDao.countBusinesses()
    }

    /**
     * Counts the total number of active businesses in the database.
     * @return The total number of active businesses.
     */
    suspend fun countActiveBusinesses(): Int = withContext(Dispatchers.IO) {
        businessDao.countActiveBusinesses()
    }
}
