package app.filter

import app.filter.state.FilterStateHolder
import de.galronia.app.domain.tracking.search.model.FilterApplyTrackingInformation

interface FilterApplyCallback {
  /**
   * Called once filters are applied, with state and tracking data.
   */
  fun onFilterApplied(
    filterStateHolder: FilterStateHolder,
    filterTrackingInformation: FilterApplyTrackingInformation
  )
}
