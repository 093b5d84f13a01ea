/*
 * Converts one decoded map into a Group, returned as a one-element list. If the id is missing, is
 * not a string or is not a UUID, the list is empty. The other fields are optional, and a
 * non-string value becomes null.
 */
package ir.garlenia.live.model.util

import ir.garlenia.live.model.data.Group
import java.util.UUID

fun groupFromJson(groupData: Map<String, Any?>): List<Group> {
    val groupList = mutableListOf<Group>()
    val group = createGroupFromMap(groupData)
    if (group != null) {
        groupList.add(group)
    }
    return groupList
}

private fun createGroupFromMap(groupMap: Map<String, Any?>): Group? {
    return try {
        val id = UUID.fromString(groupMap["id"] as String)
        val title = groupMap["title"] as? String
        val description = groupMap["description"] as? String

        val createdAt = groupMap["created_at"] as? String
        val deletedAt = groupMap["deleted_at"] as? String
        val updatedAt = groupMap["updated_at"] as? String

        Group(id, title, description, created_at = createdAt, updated_at = updatedAt, deleted_at = deletedAt)
    } catch (e: Exception) {
        null
    }
}
