/*
 * Room builds the code for these queries on the addresses table. Every method suspends, so callers
 * run them from a coroutine, and each call is one statement. Addresses link to a developer through
 * developer_id. Lookups come in a plain form and a form that keeps only rows whose active column
 * equals 1. The search methods each match one column against the input wrapped in LIKE wildcards.
 */
package ir.garlenia.live.model.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ir.garlenia.live.model.data.Address
import java.util.UUID

@Dao
interface AddressDao {
    /**
     * REPLACE deletes any row whose primary key or unique column clashes with this address, then
     * inserts it. Inserting an existing address therefore overwrites it instead of failing;
     * insertAll does the same for each item.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(address: Address)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(addresses: List<Address>)

    @Update
    suspend fun update(address: Address)

    @Delete
    suspend fun delete(address: Address)

    @Query("SELECT * FROM addresses ORDER BY created_at DESC")
    suspend fun getAllAddresses(): List<Address>

    @Query("SELECT * FROM addresses WHERE active = 1 ORDER BY created_at DESC")
    suspend fun getAllActiveAddresses(): List<Address>

    @Query("SELECT * FROM addresses WHERE address_id = :id")
    suspend fun getAddressById(id: UUID): Address?

    @Query("SELECT * FROM addresses WHERE developer_id = :developerId")
    suspend fun getAddressesByDeveloperId(developerId: UUID): List<Address>

    @Query("SELECT * FROM addresses WHERE address_id = :id AND active = 1")
    suspend fun getActiveAddressById(id: UUID): Address?

    @Query("SELECT * FROM addresses WHERE developer_id = :developerId AND active = 1")
    suspend fun getActiveAddressesByDeveloperId(developerId: UUID): List<Address>

    @Query("SELECT COUNT(*) FROM addresses")
    suspend fun countAddresses(): Int

    @Query("SELECT COUNT(*) FROM addresses WHERE active = 1")
    suspend fun countActiveAddresses(): Int

    /**
     * The pattern becomes '%' + phonePart + '%'. An empty string matches every row with a non-null
     * phone, and rows where phone is null never match. A % or _ inside the input also acts as a
     * wildcard. The same holds for the five searches below.
     */
    @Query("SELECT * FROM addresses WHERE phone LIKE '%' || :phonePart || '%'")
    suspend fun searchAddressesByPhone(phonePart: String): List<Address>

    @Query("SELECT * FROM addresses WHERE postal_code LIKE '%' || :postalPart || '%'")
    suspend fun searchAddressesByPostal(postalPart: String): List<Address>

    @Query("SELECT * FROM addresses WHERE province LIKE '%' || :provincePart || '%'")
    suspend fun searchAddressesByProvince(provincePart: String): List<Address>

    @Query("SELECT * FROM addresses WHERE city LIKE '%' || :cityPart || '%'")
    suspend fun searchAddressesByCity(cityPart: String): List<Address>

    @Query("SELECT * FROM addresses WHERE address LIKE '%' || :supportPart || '%'")
    suspend fun searchAddressesBySupport(supportPart: String): List<Address>

    @Query("SELECT * FROM addresses WHERE etc LIKE '%' || :etcPart || '%'")
    suspend fun searchAddressesByEtc(etcPart: String): List<Address>
}
