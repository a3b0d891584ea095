/*
 * Formats a tracking event as one log-message string: mapItem unpacks the parameter bundle and
 * passes its event name value, parameter map and optional user and device ids to
 * TrackingEventLogMessage.logMessage.
 */
package app.tracking.mapper5

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.TrackingEventLogMessage

class EventNameMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<EventNameMapper.EventNameParametersUserIdAndDeviceId, String>(defaultDispatcher) {
    override suspend fun mapItem(param: EventNameParametersUserIdAndDeviceId): String {
        with(param) {
            return TrackingEventLogMessage().logMessage(
                eventName = eventName.value,
                parameters = parameters,
                userId = userId,
                deviceId = deviceId
            )
        }
    }

    /**
     * userId and deviceId default to null, so callers that lack those ids may leave them out.
     */
    data class EventNameParametersUserIdAndDeviceId (
        val eventName: EventName,
        val parameters: Map<String, String>,
        val userId: String? = null,
        val deviceId: String? = null,
    )
}
