/*
 * Declares suspending calls that report search sorting changes, applied filters and search
 * suggestion events.
 */
package tracking2

import de.galronia.app.domain.tracking.search.model.FilterApplyTrackingInformation
import de.galronia.app.domain.tracking.search.model.SearchLorroLioEvent
import de.galronia.search.search.domain.model.SortingType

/**
 * Every member is suspend, so callers need a coroutine.
 */
interface TrackingService {
    suspend fun trackSortingChange(sortingType: SortingType)
    suspend fun trackFilterApply(filterApplyTrackingInformation: FilterApplyTrackingInformation)
    suspend fun trackSearchSuggestion(searchLorroLioEvent: SearchLorroLioEvent)
}
