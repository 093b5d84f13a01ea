/*
 * Wraps each AddressDao call in a suspend function that moves the work onto the IO dispatcher, so
 * callers on the main thread can await database access without blocking it. The injected DAO is
 * the only state, no method calls another, and DAO results, nulls and exceptions reach the caller
 * unchanged.
 */
package ir.garlenia.live.model.repository

import ir.garlenia.live.model.dao.AddressDao
import ir.garlenia.live.model.data.Address
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddressRepository
/**
 * The DAO arrives through javax.inject constructor injection, so the dependency graph builds this
 * repository rather than calling code.
 */
@Inject
constructor(private val addressDao: AddressDao) {

    // Insert
    suspend fun insertAddress(address: Address): Unit = withContext(Dispatchers.IO) {
        // withContext suspends the caller until the insert finishes on an IO thread, and any
        // exception from the DAO is rethrown in the caller's coroutine.
        addressDao.insert(address)
    }

    suspend fun insertAllAddresses(addresses: List<Address>): Unit = withContext(Dispatchers.IO) {
        // The whole list goes to the DAO in one call instead of a loop here, and an empty list is
        // passed on as-is.
        addressDao.insertAll(addresses)
    }

    // Update
    suspend fun updateAddress(address: Address): Unit = withContext(Dispatchers.IO) {
        addressDao.update(address)
    }

    // Delete
    suspend fun deleteAddress(address: Address): Unit = withContext(Dispatchers.IO) {
        addressDao.delete(address)
    }

    // Get by ID
    suspend fun getAddressById(id: UUID): Address? = withContext(Dispatchers.IO) {
        // A null from the DAO is returned unchanged, so callers must handle an unknown id.
        addressDao.getAddressById(id)
    }

    // Get by developer
    suspend fun getAddressesByDeveloperId(developerId: UUID): List<Address> = withContext(Dispatchers.IO) {
        addressDao.getAddressesByDeveloperId(developerId)
    }

    // Get all addresses
    suspend fun getAllAddresses(): List<Address> = withContext(Dispatchers.IO) {
        addressDao.getAllAddresses()
    }

    // Search by postal
    suspend fun searchAddressesByPostal(postalPart: String): List<Address> = withContext(Dispatchers.IO) {
        // The search text reaches the DAO untouched, with no trimming or escaping here.
        addressDao.searchAddressesByPostal(postalPart)
    }

    // Search by province
    suspend fun searchAddressesByProvince(provincePart: String): List<Address> = withContext(Dispatchers.IO) {
        addressDao.searchAddressesByProvince(provincePart)
    }

    // Search by city
    suspend fun searchAddressesByCity(cityPart: String): List<Address> = withContext(Dispatchers.IO) {
        addressDao.searchAddressesByCity(cityPart)
    }

    // Search by etc
    suspend fun searchAddressesByEtc(etcPart: String): List<Address> = withContext(Dispatchers.IO) {
        addressDao.searchAddressesByEtc(etcPart)
    }

    // Search by phone
    suspend fun searchAddressesByPhone(phonePart: String): List<Address> = withContext(Dispatchers.IO) {
        addressDao.searchAddressesByPhone(phonePart)
    }

    // Search by support
    suspend fun searchAddressesBySupport(supportPart: String): List<Address> = withContext(Dispatchers.IO) {
        addressDao.searchAddressesBySupport(supportPart)
    }

    // Get active addresses
    suspend fun getAllActiveAddresses(): List<Address> = withContext(Dispatchers.IO) {
        addressDao.getAllActiveAddresses()
    }

    // Get active address by ID
    suspend fun getActiveAddressById(id: UUID): Address? = withContext(Dispatchers.IO) {
        // Null is passed back here the same way as in getAddressById.
        addressDao.getActiveAddressById(id)
    }

    // Get active addresses by developer
    suspend fun getActiveAddressesByDeveloperId(developerId: UUID): List<Address> = withContext(Dispatchers.IO) {
        addressDao.getActiveAddressesByDeveloperId(developerId)
    }

    // Count addresses
    suspend fun countAddresses(): Int = withContext(Dispatchers.IO) {
        addressDao.countAddresses()
    }

    // Count active addresses
    suspend fun countActiveAddresses(): Int = withContext(Dispatchers.IO) {
        // The count is read on the IO dispatcher like every other query and returned as the DAO's
        // Int.
        addressDao.countActiveAddresses()
    }
}
