// Stands in for nothing of the app: small JSON helpers of the backend stand-in (stubs/backend).
package stubs.backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull

fun JsonObject.s(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull
fun JsonObject.d(key: String): Double? = (this[key] as? JsonPrimitive)?.doubleOrNull
fun JsonObject.i(key: String): Int? = (this[key] as? JsonPrimitive)?.intOrNull
fun JsonObject.b(key: String): Boolean? = (this[key] as? JsonPrimitive)?.booleanOrNull
fun JsonObject.o(key: String): JsonObject? = this[key] as? JsonObject
fun JsonObject.a(key: String): List<JsonElement> = (this[key] as? JsonArray).orEmpty()
fun JsonObject.objs(key: String): List<JsonObject> = a(key).filterIsInstance<JsonObject>()

/** A required string field of a request body; a missing one is a 400. */
fun JsonObject.need(key: String): String = s(key)?.takeIf { it.isNotBlank() } ?: fail(400, "BadRequest", "Field $key is required")

/** Turns plain Kotlin values (maps, lists, strings, numbers, booleans, null) into JSON. */
fun json(value: Any?): JsonElement = when (value) {
    null -> JsonNull
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Map<*, *> -> JsonObject(value.entries.associate { it.key.toString() to json(it.value) })
    is Iterable<*> -> JsonArray(value.map(::json))
    else -> JsonPrimitive(value.toString())
}

fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject(pairs.associate { it.first to json(it.second) })

/** This object with some fields replaced or added. */
fun JsonObject.with(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject(this + pairs.associate { it.first to json(it.second) })

fun money(v: Double): Double = Math.round(v * 100.0) / 100.0
