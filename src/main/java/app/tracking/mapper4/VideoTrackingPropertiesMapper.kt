/*
 * Turns video tracking information into the property map of a video tracking event, always with
 * the keys id, name, length, position and type. Live streams, recorded TV shows and recorded
 * product videos each pick their own id, name and type, and position is always null.
 */
package app.tracking.mapper4

import com.ixbefen.domain.mapper.BaseMapper
import kotlinx.coroutines.CoroutineDispatcher
import de.galronia.app.data.tracking.video.model.VideoTrackingType
import de.galronia.app.domain.tracking.video.model.VideoTrackingEventInformation
import kotlin.time.DurationUnit

class VideoTrackingPropertiesMapper(
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<VideoTrackingEventInformation, Map<String, Any?>>(defaultDispatcher) {
    /**
     * Example: a recorded product with baseSku 12345 gives id "12345001" and the fixed name
     * "TV-Präsentation". A recording of 90.7 seconds gives length 90, since toInt drops the
     * fraction.
     */
    override suspend fun mapItem(item: VideoTrackingEventInformation): Map<String, Any?> {
        // mapOf keeps insertion order, so the keys come out in the order listed, and type holds
        // the value of the chosen VideoTrackingType.
        return mapOf(
            "id" to when (item) {
                is VideoTrackingEventInformation.Live -> item.showId
                is VideoTrackingEventInformation.Recorded.TvShow -> item.showId
                is VideoTrackingEventInformation.Recorded.Product -> "%d001".format(item.baseSku)
            },
            "name" to when (item) {
                is VideoTrackingEventInformation.Live -> item.showTitle
                is VideoTrackingEventInformation.Recorded.TvShow -> item.showTitle
                is VideoTrackingEventInformation.Recorded.Product -> "TV-Präsentation"
            },
            "length" to when (item) {
                is VideoTrackingEventInformation.Live -> null // Not available for live videos
                is VideoTrackingEventInformation.Recorded -> item.totalDuration.toDouble(DurationUnit.SECONDS).toInt()
            },
            "position" to null,
            "type" to when (item) {
                is VideoTrackingEventInformation.Live -> VideoTrackingType.TV_LIVE
                is VideoTrackingEventInformation.Recorded.TvShow -> VideoTrackingType.TV_RERUN
                is VideoTrackingEventInformation.Recorded.Product -> VideoTrackingType.PRODUCT
            }.value
        )
    }
}
