/*
 * Maps a JSON tracking log entry through Gson. The class has only the default constructor, and
 * each field starts as null, so values come only from Gson setting them reflectively under the
 * serialized names. Equality and hashing cover all four fields and accept nulls.
 */
package de.galronia.app.data.tracking.amplitude.model

import com.google.gson.annotations.SerializedName

class TrackingEventLogMessage {

    @SerializedName("name")
    private val name: String? = null

    @SerializedName("parameters")
    private val parameters: Map<String, Any>? = null

    /**
     * The JSON key is snake case, while the Kotlin property is camel case.
     */
    @SerializedName("user_id")
    private val userId: String? = null

    @SerializedName("device_id")
    private val deviceId: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrackingEventLogMessage) return false

        if (name != other.name) return false
        if (parameters != other.parameters) return false
        if (userId != other.userId) return false
        return deviceId == other.deviceId
    }

    override fun hashCode(): Int {
        // Null name or parameters hash to 0, as equals accepts nulls in both.
        var result = name?.hashCode() ?: 0
        result = 31 * result + (parameters?.hashCode() ?: 0)
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (deviceId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TrackingEventLogMessage(" +
                "name=$name, " +
                "parameters=$parameters, " +
                "userId=$userId, " +
                "deviceId=$deviceId" +
                ")"
    }
}
