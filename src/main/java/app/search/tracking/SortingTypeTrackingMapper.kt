/*
 * Translates each sorting type into the string value sent with tracking events, using one fixed
 * TrackingValue per type.
 */
package app.search.tracking

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.common.constant.TrackingValue
import de.galronia.search.search.domain.model.SortingType

class SortingTypeTrackingMapper(defaultDispatcher: DefaultDispatcher) : BaseMapper<SortingType, String>(defaultDispatcher) {
    /**
     * There is no else branch, so the when must cover every SortingType. Adding a type stops
     * compilation until it gets a tracking value here.
     */
    override suspend fun mapItem(from: SortingType): String = when (from) {
        SortingType.RELEVANCY -> TrackingValue.SORT_TYPE_RELEVANCE.value
        SortingType.NEWEST -> TrackingValue.SORT_TYPE_NEWEST.value
        SortingType.PRICE_ASCENDING -> TrackingValue.SORT_TYPE_PRICE_ASCENDING.value
        SortingType.PRICE_DESCENDING -> TrackingValue.SORT_TYPE_PRICE_DESCENDING.value
        SortingType.RECENTLY_ON_TV -> TrackingValue.SORT_TYPE_RECENTLY_ON_TV.value
        SortingType.PRICE_REDUCTION_DESCENDING ->
            TrackingValue.SORT_TYPE_PRICE_REDUCTION_DESCENDING.value
    }
}
