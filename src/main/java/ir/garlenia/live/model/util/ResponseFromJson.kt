/*
 * Converts one decoded map into a Response, returned in a list of one. If id, ticket_id or
 * sender_id is missing, is not a string or is not a UUID, the list is empty.
 */
package ir.garlenia.live.model.util

import ir.garlenia.live.model.data.Response
import java.util.UUID

fun responseFromJson(responseData: Map<String, Any?>): List<Response> {
    val responseList = mutableListOf<Response>()
    val response = createResponseFromMap(responseData)
    if (response != null) {
        responseList.add(response)
    }
    return responseList
}

private fun createResponseFromMap(responseMap: Map<String, Any?>): Response? {
    return try {
        val id = UUID.fromString(responseMap["id"] as String)
        val ticketId = UUID.fromString(responseMap["ticket_id"] as String)
        val senderId = UUID.fromString(responseMap["sender_id"] as String)
        // message and replyer fall back to empty strings, while sender and the timestamps stay
        // null when absent.
        val message = responseMap["message"] as? String ?: ""
        val replyer = responseMap["replyer"] as? String ?: ""

        val createdAt = responseMap["created_at"] as? String
        val sender = responseMap["sender"] as? String
        val updatedAt = responseMap["updated_at"] as? String

        // The arguments are positional, with replyer placed before sender.
        Response(id, ticketId, senderId, message,replyer, sender, createdAt, updatedAt)
    } catch (e: Exception) {
        null
    }
}
