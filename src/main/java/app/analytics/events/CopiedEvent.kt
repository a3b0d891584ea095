/*
 * Snapshots another AnalyticsEvent so later changes to the source don't show up here: init copies
 * the data map plus one level of nested collections, maps and arrays. copyData returns a fresh
 * read-only copy, putData merges into the owned map, and get reads the "tealium_event" entry.
 */
package app.analytics.events

class CopiedEvent(dispatch: AnalyticsEvent) : AnalyticsEvent {

    @JvmField
    val id = dispatch.id
    @JvmField
    val timestamp = dispatch.timestamp ?: System.currentTimeMillis()
    @JvmField
    val data: MutableMap<String, Any>

    init {
        // copy nested collections, maps and arrays so later changes to the source don't leak in
        val shallowData = dispatch.copyData().toMutableMap()
        shallowData.forEach { entry ->

            val value = entry.value
            when (value) {
                is Collection<*> -> shallowData[entry.key] = value.toMutableList()
                is Map<*, *> -> shallowData[entry.key] = value.toMutableMap()
                is Array<*> -> shallowData[entry.key] = value.copyOf()
            }
        }

        this.data = shallowData
    }

    override fun copyData(): Map<String, Any> {
        return data.toMap()
    }

    override fun putData(data: Map<String, Any>) {
        this.data.putAll(data)
    }

    override fun getTimestamp() = timestamp

    override fun get(): Any? {
        return copyData()["tealium_event"]
    }

    override fun getId(): String {
        return id
    }

}
