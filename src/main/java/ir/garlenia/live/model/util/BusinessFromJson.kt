/*
 * Converts one decoded map into a Business, wrapped in a list that holds one element on success
 * and none on failure. Failure means the id is missing, is not a string or is not a UUID.
 */
package ir.garlenia.live.model.util

import ir.garlenia.live.model.data.Business
import java.util.UUID

fun businessFromJson(businessData: Map<String, Any?>): List<Business> {
    val businessList = mutableListOf<Business>()
    val business = createBusinessFromMap(businessData)
    if (business != null) {
        businessList.add(business)
    }
    return businessList
}

private fun createBusinessFromMap(businessMap: Map<String, Any?>): Business? {
    return try {
        val id = UUID.fromString(businessMap["id"] as String)
        // A missing or null group_id gives null. A present non-string or malformed value throws,
        // so the whole business is dropped.
        val group_id = if (businessMap["group_id"] != null) {
            UUID.fromString(businessMap["group_id"] as String)
        } else {
            null
        }
        val title = businessMap["title"] as? String
        val description = businessMap["description"] as? String

        val createdAt = businessMap["created_at"] as? String
        val deletedAt = businessMap["deleted_at"] as? String
        val updatedAt = businessMap["updated_at"] as? String

        Business(id, group_id, title, description, created_at = createdAt, updated_at = updatedAt, deleted_at = deletedAt)
    } catch (e: Exception) {
        null
    }
}
