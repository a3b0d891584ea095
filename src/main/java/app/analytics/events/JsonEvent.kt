/*
 * Rebuilds a persisted event by parsing the item's value into a JSONObject once, at construction,
 * and serving all data from it. putData writes entries straight into that object, copyData builds
 * a new map from its current keys, and get reads the "tealium_event" entry.
 */
package app.analytics.events

import app.persistence.JsonFactory
import app.persistence.PersistentItem
import org.json.JSONObject

class JsonEvent(item: PersistentItem) : AnalyticsEvent {

    @JvmField
    val id = item.key
    @JvmField
    val timestamp = item.timestamp
    @JvmField
    val json = JsonFactory.jsonObject().reader().read(item.value) as JSONObject

    override fun putData(data: Map<String, Any>) {
        for ((key, value) in data) {
            json.put(key, value)
        }
    }

    override fun copyData(): Map<String, Any> {
        val values: MutableMap<String, Any> = mutableMapOf()
        json.keys().forEach { key ->
            values[key] = json[key]
        }
        return values
    }

    override fun getTimestamp(): Long? {
        return timestamp
    }

    override fun get(): Any? {
        return copyData()["tealium_event"]
    }

    override fun getId(): String {
        return id
    }
}
