// Stand-in for the Airship SDK's com.urbanairship.json.JsonValue (urbanairship-core, not served by
// Maven Central): one JSON value (null, string, number, boolean, JsonList or JsonMap), parsed with
// org.json and compared by content.
package com.urbanairship.json

import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

/**
 * Holds one value as a String, Boolean, Number, JsonList, JsonMap or null. wrap() turns maps,
 * collections, arrays and org.json objects into nested JsonMap and JsonList values; along the way
 * it drops null entries and rejects NaN, infinite numbers and non-string map keys. Numbers compare
 * by double when either side is floating point, else by long, so 1 and 1L are equal.
 */
class JsonValue private constructor(val value: Any?) : JsonSerializable {

    val isNull: Boolean get() = value == null
    val isString: Boolean get() = value is String
    val isNumber: Boolean get() = value is Number
    val isBoolean: Boolean get() = value is Boolean
    val isJsonList: Boolean get() = value is JsonList
    val isJsonMap: Boolean get() = value is JsonMap

    fun getString(): String? = value as? String
    fun getString(defaultValue: String): String = value as? String ?: defaultValue
    fun optString(): String = getString("")
    fun requireString(): String = value as? String ?: throw JsonException("Expected string: $this")

    fun getInt(defaultValue: Int): Int = (value as? Number)?.toInt() ?: defaultValue
    fun getLong(defaultValue: Long): Long = (value as? Number)?.toLong() ?: defaultValue
    fun getDouble(defaultValue: Double): Double = (value as? Number)?.toDouble() ?: defaultValue
    fun getBoolean(defaultValue: Boolean): Boolean = value as? Boolean ?: defaultValue

    fun getList(): JsonList? = value as? JsonList
    fun optList(): JsonList = getList() ?: JsonList.EMPTY_LIST
    fun requireList(): JsonList = getList() ?: throw JsonException("Expected list: $this")

    fun getMap(): JsonMap? = value as? JsonMap
    fun optMap(): JsonMap = getMap() ?: JsonMap.EMPTY_MAP
    fun requireMap(): JsonMap = getMap() ?: throw JsonException("Expected map: $this")

    override fun toJsonValue(): JsonValue = this

    override fun equals(other: Any?): Boolean {
        if (other !is JsonValue) return false
        val a = value
        val b = other.value
        if (a is Number && b is Number) {
            return if (a is Double || a is Float || b is Double || b is Float) a.toDouble() == b.toDouble()
            else a.toLong() == b.toLong()
        }
        return a == b
    }

    override fun hashCode(): Int = when (val v = value) {
        null -> 17
        is Number -> v.toDouble().hashCode()
        else -> v.hashCode()
    }

    override fun toString(): String = when (val v = value) {
        null -> "null"
        is String -> JSONObject.quote(v)
        else -> v.toString()
    }

    companion object {
        @JvmField
        val NULL = JsonValue(null)

        @JvmStatic
        fun parseString(text: String?): JsonValue {
            if (text.isNullOrEmpty()) return NULL
            return try {
                wrap(JSONTokener(text).nextValue())
            } catch (e: org.json.JSONException) {
                throw JsonException("Unable to parse string", e)
            }
        }

        /** Wraps [any] (maps, lists, arrays, org.json values, JsonSerializable); fails on other types. */
        @JvmStatic
        fun wrap(any: Any?): JsonValue = when (any) {
            null, JSONObject.NULL -> NULL
            is JsonValue -> any
            is JsonSerializable -> if (any is JsonList || any is JsonMap) JsonValue(any) else any.toJsonValue()
            is String, is Boolean, is Int, is Long, is Short, is Byte -> JsonValue(any)
            is Char -> JsonValue(any.toString())
            is Double -> if (any.isNaN() || any.isInfinite()) throw JsonException("Invalid Double value: $any") else JsonValue(any)
            is Float -> if (any.isNaN() || any.isInfinite()) throw JsonException("Invalid Float value: $any") else JsonValue(any)
            is Number -> JsonValue(any)
            is JSONArray -> JsonValue(JsonList((0 until any.length()).map { wrap(any.opt(it)) }))
            is JSONObject -> JsonValue(JsonMap(any.keys().asSequence().associateWith { wrap(any.opt(it)) }))
            is Map<*, *> -> JsonValue(JsonMap(any.entries.filter { it.value != null }.associate {
                (it.key as? String ?: throw JsonException("Only string map keys are accepted")) to wrap(it.value)
            }))
            is Collection<*> -> JsonValue(JsonList(any.filterNotNull().map { wrap(it) }))
            is Array<*> -> JsonValue(JsonList(any.filterNotNull().map { wrap(it) }))
            else -> throw JsonException("Illegal object: $any")
        }

        /** Like [wrap], but answers [NULL] instead of failing. */
        @JvmStatic
        fun wrapOpt(any: Any?): JsonValue = try { wrap(any) } catch (e: JsonException) { NULL }
    }
}
