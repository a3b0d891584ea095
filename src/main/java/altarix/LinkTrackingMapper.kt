/*
 * Maps a link string to a two-entry tracking property map: the URL key holds the string, and the
 * referrer key is always null.
 */
package altarix

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.constant.EventPropertyKey

class LinkTrackingMapper(
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<String, Map<String, String?>>(defaultDispatcher) {

    override suspend fun mapItem(item: String) = mapOf(
        EventPropertyKey.LINK_URL.value to item,
        EventPropertyKey.LINK_REFERRER.value to null,
    )
}
