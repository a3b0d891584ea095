/*
 * Models an activity event by name, event and title, parallel to ActionEvent; toJson adds three
 * fields onto super.toJson, and serializeDate and serializeThreadInfo return the constructor's
 * time and threadInfo.
 */
package app.events.model

import app.events.model.Event.ThreadInfo
import java.util.Date
import org.json.JSONException
import org.json.JSONObject

data class ActivityEvent(
    val name: String,
    val event: String,
    val title: String,
    override var orderId: Int = DEFAULT_ORDER_ID,
    private val time: Date,
    private val threadInfo: ThreadInfo,
) : OrderedEvent("activityEvent") {

    init {
        // Replaces the given or default orderId with whatever Event.resolveOrderId returns.
        orderId = Event.resolveOrderId(orderId)
    }

    @Throws(JSONException::class)
    override fun toJson(): JSONObject {
        return super.toJson()
            .put("name", name)
            .put("event", event)
            .put("title", title)
    }

    override fun serializeDate(): Date {
        return time
    }

    override fun serializeThreadInfo(): ThreadInfo {
        return threadInfo
    }

    companion object {
        const val DEFAULT_ORDER_ID = 0
    }
}
