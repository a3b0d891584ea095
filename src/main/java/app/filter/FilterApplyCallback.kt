package app.filter

import de.galronia.app.domain.tracking.search.model.FilterApplyTrackingInformation
import kotlinx.coroutines.CoroutineScope

interface FilterApplyCallback {
  /**
   * Called once filters are applied, with the scope to track in and the tracking data.
   */
  fun onFilterApplied(
    coroutineScope: CoroutineScope,
    filterApplyTrackingInformation: FilterApplyTrackingInformation
  )
}
