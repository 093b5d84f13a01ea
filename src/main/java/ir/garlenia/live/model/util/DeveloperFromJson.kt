/*
 * Converts one decoded map into a Developer, or null if any required part fails. id and user_id
 * must be UUID strings. business_id may be absent, but if present it must be a valid UUID string.
 */
package ir.garlenia.live.model.util

import ir.garlenia.live.model.data.Developer
import java.util.UUID

fun developerFromJson(developerMap: Map<String, Any?>): Developer? {
    return createDeveloperFromMap(developerMap)
}

private fun createDeveloperFromMap(developerMap: Map<String, Any?>): Developer? {
    return try {
        val id = UUID.fromString(developerMap["id"] as String)
        val userId = UUID.fromString(developerMap["user_id"] as String)
        val businessId = if (developerMap["business_id"] != null) {
            UUID.fromString(developerMap["business_id"] as String)
        } else {
            null
        }
        // Accepts any Number and truncates it, so 3.0 becomes 3. A string such as "3" gives null.
        val fid = (developerMap["fid"] as? Number)?.toInt()
        val title = developerMap["title"] as? String
        // active and ban default to 0 when they are missing or not numeric.
        val active = (developerMap["active"] as? Number)?.toInt() ?: 0
        val ban = (developerMap["ban"] as? Number)?.toInt() ?: 0
        val createdAt = developerMap["created_at"] as? String
        val deletedAt = developerMap["deleted_at"] as? String
        val updatedAt = developerMap["updated_at"] as? String

        // The arguments are positional, so their order alone maps values to the constructor.
        Developer(
            id,
            userId,
            businessId,
            fid,
            title,
            active,
            ban,
            createdAt,
            updatedAt,
            deletedAt
        )
    } catch (e: Exception) {
        null
    }
}
