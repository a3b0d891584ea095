// Stand-in for the Airship SDK's com.urbanairship.json.JsonMap (urbanairship-core, not served by
// Maven Central): an immutable map of keys to JsonValues.
package com.urbanairship.json

import org.json.JSONObject

class JsonMap(map: Map<String, JsonValue>?) : Iterable<Map.Entry<String, JsonValue>>, JsonSerializable {
    val map: Map<String, JsonValue> = map?.let { LinkedHashMap(it) } ?: emptyMap()

    operator fun get(key: String): JsonValue? = map[key]
    /** The value of the key, or JsonValue.NULL when it is absent. */
    fun opt(key: String): JsonValue = map[key] ?: JsonValue.NULL
    fun containsKey(key: String): Boolean = map.containsKey(key)
    fun size(): Int = map.size
    fun isEmpty(): Boolean = map.isEmpty()
    fun keySet(): Set<String> = map.keys
    fun values(): Collection<JsonValue> = map.values
    override fun iterator(): Iterator<Map.Entry<String, JsonValue>> = map.entries.iterator()
    override fun toJsonValue(): JsonValue = JsonValue.wrapOpt(this)
    override fun equals(other: Any?) = other is JsonMap && other.map == map
    override fun hashCode() = map.hashCode()
    override fun toString(): String =
        map.entries.joinToString(",", "{", "}") { JSONObject.quote(it.key) + ":" + it.value }

    companion object {
        @JvmField
        val EMPTY_MAP = JsonMap(null)
    }
}
