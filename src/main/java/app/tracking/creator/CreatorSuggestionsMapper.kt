/*
 * Turns creator-suggestion tracking info plus a screen name into a property map keyed by
 * CreatorPropertyKey values. The map holds the impression flag, the item count, a list name, a
 * list type and one small map per suggested creator. The base mapper is built with the default
 * dispatcher, and this class supplies only the per-item conversion.
 */
package app.tracking.creator

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.constant.CreatorPropertyKey
import de.galronia.app.domain.tracking.creatorsuggestions.model.CreatorSuggestionsTrackingInfo

internal class CreatorSuggestionsMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<CreatorSuggestionsMapper.CreatorSuggestionsTrackingInfoAndScreenName, Map<String, Any?>>(defaultDispatcher) {

    override suspend fun mapItem(item: CreatorSuggestionsTrackingInfoAndScreenName): Map<String, Any?> =
        with(item) {
            val isImpression =
                CreatorPropertyKey.IS_IMPRESSION.value to creatorSuggestionsTrackingInfo.isImpression
            val itemsCount =
                CreatorPropertyKey.LIST_ITEMS_QUANTITY.value to creatorSuggestionsTrackingInfo.itemsCount
            // The safe-call chain applies to screenName before the pair is built; "Home" gives
            // "Home | Beliebte Creator", while a null or blank name gives null.
            val listName =
                CreatorPropertyKey.LIST_NAME.value to screenName
                    ?.takeIf { it.isNotBlank() && CREATOR_WIDGET_TITLE.isNotBlank() }
                    ?.let { "$it | $CREATOR_WIDGET_TITLE" }
            // With the title constant non-blank, the list type is just the screen name, null
            // included.
            val listType =
                CreatorPropertyKey.LIST_TYPE.value to CREATOR_WIDGET_TITLE.takeIf { it.isNotBlank() }
                    ?.let { screenName }
            // Each creator becomes a map of id, name, position and role, with the role lowercased
            // or null when absent.
            val itemsInfo =
                CreatorPropertyKey.ITEMS.value to creatorSuggestionsTrackingInfo.creatorsInfo.map {
                    mapOf(
                        "id" to it.id,
                        "name" to it.name,
                        "role" to it.role?.lowercase(),
                        "position" to it.position,
                    )
                }
            // Pairs whose value is null stay in the map as null entries.
            mapOf(isImpression, itemsCount, listName, listType, itemsInfo)
        }

    companion object {

        private const val CREATOR_WIDGET_TITLE = "Beliebte Creator"
    }

    /**
     * Packs the tracking info and screen name into one value so mapItem can take them as a single
     * item.
     */
    data class CreatorSuggestionsTrackingInfoAndScreenName(
        val creatorSuggestionsTrackingInfo: CreatorSuggestionsTrackingInfo,
        val screenName: String?
    )
}
