/*
 * Converts a list of decoded JSON maps into Social objects, keeping only the maps that parse, so
 * one bad entry is dropped without affecting the rest.
 */
package ir.garlenia.live.model.util

import ir.garlenia.live.model.data.Social
import java.util.UUID

fun socialFromJson(socialsData: List<Map<String, Any?>>): List<Social> {
    val socialList = mutableListOf<Social>()

    for (socialMap in socialsData) {
        val social = createSocialFromMap(socialMap)
        if (social != null)
            socialList.add(social)
    }

    return socialList
}

private fun createSocialFromMap(socialMap: Map<String, Any?>): Social? {
    // A missing, non-String or malformed id or developer_id makes this return null, while the
    // other fields just become null on a type mismatch.
    return try {
        Social(
            id = UUID.fromString(socialMap["id"] as String),
            developerId = UUID.fromString(socialMap["developer_id"] as String),
            name = socialMap["name"] as? String,
            link = socialMap["link"] as? String,
            created_at = socialMap["created_at"] as? String,
            deleted_at = socialMap["deleted_at"] as? String,
            updated_at = socialMap["updated_at"] as? String
        )
    } catch (_: Exception) {
        null
    }
}
