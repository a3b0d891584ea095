package tracking.mapper3

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.constant.EventPropertyKey

/**
 * Mapper to create the [EventPropertyKey.LOCATION] Key-Value pair.
 *
 * Construct the location string only when [screenName] is not null and not blank
 */
public class EventLocationMapper constructor(
    dispatchers: DefaultDispatcher,
) : BaseMapper<EventLocationMapper.EventLocationInfo, Map<String, String>>(
        dispatchers,
    ) {
    override suspend fun mapItem(item: EventLocationInfo): Map<String, String> {
        // The string is always built, then dropped when screenName is null or blank. For example,
        // screen "Home" and location "banner" give "Home | banner".
        val location =
            "${item.screenName} | ${item.eventLocation}".takeIf {
                !item.screenName.isNullOrBlank()
            }
        // With no location, the result is an empty map, so callers that merge it add no location
        // key.
        return location?.let { mapOf(EventPropertyKey.LOCATION.value to it) } ?: emptyMap()
    }

    public data class EventLocationInfo(
        val screenName: String?,
        val eventLocation: String?,
    )

}
