/*
 * Parses one decoded JSON map into a Ticket and returns it in a list that holds at most one item
 * and is empty when parsing fails.
 */
package ir.garlenia.live.model.util

import ir.garlenia.live.model.data.Ticket
import java.util.UUID

fun ticketFromJson(supportData: Map<String, Any?>): List<Ticket> {
    val ticketList = mutableListOf<Ticket>()
    val support = createSupportFromMap(supportData)
    if (support != null) {
        ticketList.add(support)
    }
    return ticketList
}

fun createSupportFromMap(supportMap: Map<String, Any?>): Ticket? {
    return try {
        // Numeric fields accept any Number, so a decoded 2.0 becomes 2 through toInt(), and absent
        // or non-numeric values give 0. A user_id or resolver_id that is present but not a valid
        // UUID string fails the whole ticket, just like a bad id.
        Ticket(
            id = UUID.fromString(supportMap["id"] as String),
            user_id = supportMap["user_id"]?.let { UUID.fromString(it as String) },
            resolver_id = supportMap["resolver_id"]?.let { UUID.fromString(it as String) },
            level = (supportMap["level"] as? Number)?.toInt() ?: 0,
            state = (supportMap["state"] as? Number)?.toInt() ?: 0,
            title = supportMap["title"] as? String,
            department = (supportMap["department"] as? Number)?.toInt() ?: 0,
            rate = (supportMap["rate"] as? Number)?.toInt() ?: 0,
            archive = (supportMap["archive"] as? Number)?.toInt() ?: 0,
            respondent = supportMap["respondent"] as? String,
            description = supportMap["description"] as? String,
            created_at = supportMap["created_at"] as? String,
            updated_at = supportMap["updated_at"] as? String
        )
    } catch (ignored: Exception) {
        // Any cast or UUID parse error ends up here, so callers never see an exception.
        null
    }
}
