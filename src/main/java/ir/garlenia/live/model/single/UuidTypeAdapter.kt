/*
 * Gson adapter that writes each UUID as its string form and parses strings back into UUIDs.
 */
package ir.garlenia.live.model.single

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.util.UUID

class UuidTypeAdapter : TypeAdapter<UUID>() {
    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: UUID) {
        out.value(value.toString()) // Serialize UUID as string
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): UUID {
        // UUID.fromString throws IllegalArgumentException on a malformed string, and nextString
        // fails on a JSON null token.
        return UUID.fromString(reader.nextString()) // Deserialize string to UUID
    }
}
