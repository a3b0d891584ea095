/*
 * Builds a tracking list name for a show and an impression type by joining five parts with " | ".
 * The stream name comes from the injected show mapper. Any failure is logged along with the item
 * and then rethrown.
 */
package de.galronia.app.zenvivel.tracking.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.zenvivel.tracking.model.StreamingImpressionType
import kotlinx.coroutines.CoroutineDispatcher
import listname.ShowToStreamTypeListNameMapper
import logging.Logger

class ShowAndImpressionTypeToTrackingListNameMapper(
    private val showToStreamTypeListNameMapper: ShowToStreamTypeListNameMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<ShowAndImpressionTypeToTrackingListNameMapper.ShowAndImpressionType, String>(defaultDispatcher) {

    /**
     * Example: creator A, stream name B, title C and impression value D give "stream | A | B | C |
     * D".
     */
    override suspend fun mapItem(item: ShowAndImpressionType) = runCatching {
        val streamName = showToStreamTypeListNameMapper.map(item.show)
        listOf(
            "stream",
            item.show.creator.name,
            streamName,
            item.show.showTitle,
            item.impressionType.value
        ).joinToString(separator = " | ")
    }.getOrElse { throwable ->
        Logger.e(throwable, "Could not get the list name for the stream show navigation parameter: $item")
        // Rethrowing after logging passes the original exception on to the caller, not a default
        // name.
        throw throwable
    }

    /**
     * Bundles the two inputs that mapItem needs into the single item type that BaseMapper maps.
     */
    data class ShowAndImpressionType(
        val show: Show,
        val impressionType: StreamingImpressionType
    )
}
