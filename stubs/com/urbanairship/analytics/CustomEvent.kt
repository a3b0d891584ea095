// Stand-in for the Airship SDK's com.urbanairship.analytics.CustomEvent (urbanairship-core, not
// served by Maven Central): an event name, an optional value and properties.
package com.urbanairship.analytics

/**
 * Properties keep insertion order and a repeated name keeps its last value; build() copies them,
 * so later additions spare built events.
 */
class CustomEvent private constructor(
    val eventName: String,
    val eventValue: Double?,
    val properties: Map<String, Any?>
) {
    class Builder(private val eventName: String) {
        private var value: Double? = null
        private val properties = LinkedHashMap<String, Any?>()
        fun setEventValue(value: Double?) = apply { this.value = value }
        fun addProperty(name: String, value: String?) = apply { properties[name] = value }
        fun addProperty(name: String, value: Double) = apply { properties[name] = value }
        fun addProperty(name: String, value: Int) = apply { properties[name] = value }
        fun addProperty(name: String, value: Long) = apply { properties[name] = value }
        fun addProperty(name: String, value: Boolean) = apply { properties[name] = value }
        fun build() = CustomEvent(eventName, value, properties.toMap())
    }

    companion object {
        @JvmStatic
        fun newBuilder(eventName: String) = Builder(eventName)
    }
}
