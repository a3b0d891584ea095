package app.persistence

import org.json.JSONArray

/**
 * serialize builds a JSONArray from the value and returns its text; deserialize parses text back
 * into a JSONArray.
 */
internal class JsonArraySerializer : Serializer<Any>, Deserializer<Any> {
    override fun serialize(value: Any): String {
        return JSONArray(value)
            .toString()
    }

    override fun deserialize(value: String): Any {
        return JSONArray(value)
    }
}
