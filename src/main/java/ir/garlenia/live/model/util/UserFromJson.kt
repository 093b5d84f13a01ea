/*
 * Parses a decoded JSON map into a User, returning null when id is missing, not a String or not a
 * valid UUID.
 */
package ir.garlenia.live.model.util

import ir.garlenia.live.model.data.User
import java.util.UUID

fun userFromJson(userMap: Map<String, Any?>): User? {
    return createUserFromMap(userMap)
}

private fun createUserFromMap(userMap: Map<String, Any?>): User? {
    return try {
        // fid stays null when absent, while active and ban default to 0; numeric values are
        // truncated with toInt().
        User(
            id = UUID.fromString(userMap["id"] as String),
            fid = (userMap["fid"] as? Number)?.toInt(),
            cell = userMap["cell"] as? String,
            title = userMap["title"] as? String,
            active = (userMap["active"] as? Number)?.toInt() ?: 0,
            ban = (userMap["ban"] as? Number)?.toInt() ?: 0,
            created_at = userMap["created_at"] as? String,
            updated_at = userMap["updated_at"] as? String,
            deleted_at = userMap["deleted_at"] as? String
        )
    } catch (ignored: Exception) {
        null
    }
}
