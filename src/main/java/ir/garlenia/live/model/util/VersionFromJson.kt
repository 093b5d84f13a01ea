/*
 * Deserializes a JSON string into a Status object with Gson.
 */
package ir.garlenia.live.model.util

import com.google.gson.Gson
import ir.garlenia.live.model.single.Status

fun versionFromJson(data: String): Status {
    return Gson().fromJson(data, Status::class.java)
}
