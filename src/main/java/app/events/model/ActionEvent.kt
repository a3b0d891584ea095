/*
 * Models one user action (action, sender, sender title, target) as an ordered event; toJson adds
 * these four fields to the JSON that super.toJson builds, and date and thread info come from the
 * stored constructor values.
 */
package app.events.model

import app.events.model.Event.ThreadInfo
import java.util.Date
import org.json.JSONException
import org.json.JSONObject

data class ActionEvent(
    val action: String,
    val sender: String,
    val senderTitle: String,
    val target: String,
    override var orderId: Int = DEFAULT_ORDER_ID,
    private val time: Date,
    private val threadInfo: ThreadInfo,
) : OrderedEvent("actionEvent") {

    init {
        // Runs on every construction, so the default of 0 and any given orderId are both passed
        // through Event.resolveOrderId before use.
        orderId = Event.resolveOrderId(orderId)
    }

    @Throws(JSONException::class)
    override fun toJson(): JSONObject {
        return super.toJson()
            .put("action", action)
            .put("sender", sender)
            .put("senderTitle", senderTitle)
            .put("target", target)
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
