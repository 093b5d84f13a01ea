/*
 * Turns a list of decoded maps into Address objects. Each map goes through createAddressFromMap,
 * and only the maps that convert are kept, in input order, so the result may be shorter than the
 * input. An empty input gives an empty list.
 */
package ir.garlenia.live.model.util

import ir.garlenia.live.model.data.Address
import java.util.UUID

fun addressFromJson(addressesData: List<Map<String, Any?>>): List<Address> {
    val addressList = mutableListOf<Address>()
    for (addressMap in addressesData) {
        val address = createAddressFromMap(addressMap)
        if (address != null) {
            addressList.add(address)
        }
    }
    return addressList
}

private fun createAddressFromMap(addressMap: Map<String, Any?>): Address? {
    return try {
        // Hard casts: a null or non-string id or developer_id throws, and so does a malformed
        // UUID. The catch below turns that into null, and the address is skipped.
        val id = UUID.fromString(addressMap["id"] as String)
        val developer_id = UUID.fromString(addressMap["developer_id"] as String)
        // Soft casts: a value of another type, such as a number, becomes null instead of failing
        // the whole address.
        val latitude = addressMap["latitude"] as? String
        val longitude = addressMap["longitude"] as? String
        val postal = addressMap["postal"] as? String
        val province = addressMap["province"] as? String
        val city = addressMap["city"] as? String
        val etc = addressMap["etc"] as? String
        val phone = addressMap["phone"] as? String
        val support = addressMap["support"] as? String
        val createdAt = addressMap["created_at"] as? String
        val deletedAt = addressMap["deleted_at"] as? String
        val updatedAt = addressMap["updated_at"] as? String


        Address(
            id = id,
            developerId = developer_id,

            latitude = latitude,
            longitude = longitude,
            postal = postal,
            province = province,
            city = city,
            etc = etc,
            phone = phone,
            support = support,
            created_at = createdAt,
            updated_at = updatedAt,
            deleted_at = deletedAt
        )

    } catch (e: Exception) {
        null
    }
}
