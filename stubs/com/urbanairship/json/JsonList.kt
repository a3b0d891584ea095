// Stand-in for the Airship SDK's com.urbanairship.json.JsonList (urbanairship-core, not served by
// Maven Central): an immutable list of JsonValues.
package com.urbanairship.json

class JsonList(list: List<JsonValue>?) : Iterable<JsonValue>, JsonSerializable {
    val list: List<JsonValue> = list?.toList() ?: emptyList()

    operator fun get(index: Int): JsonValue = list[index]
    fun size(): Int = list.size
    fun isEmpty(): Boolean = list.isEmpty()
    override fun iterator(): Iterator<JsonValue> = list.iterator()
    override fun toJsonValue(): JsonValue = JsonValue.wrapOpt(this)
    override fun equals(other: Any?) = other is JsonList && other.list == list
    override fun hashCode() = list.hashCode()
    override fun toString(): String = list.joinToString(",", "[", "]")

    companion object {
        @JvmField
        val EMPTY_LIST = JsonList(null)
    }
}
