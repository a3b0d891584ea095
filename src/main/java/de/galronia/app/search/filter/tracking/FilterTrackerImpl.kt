/*
 * Passes filter-apply tracking information to the tracking use case whenever a filter is applied,
 * launching the call on the main dispatcher in the caller's coroutine scope. Any failure is logged
 * together with the tracking information instead of being thrown back to the caller.
 */
package de.galronia.app.search.filter.tracking

import de.galronia.app.domain.tracking.search.model.FilterApplyTrackingInformation
import de.galronia.app.domain.tracking.search.usecase.TrackFilterApplyUseCase
import app.filter.FilterApplyCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import kotlinx.coroutines.CoroutineScope

class FilterTrackerImpl(val trackFilterApplyUseCase: TrackFilterApplyUseCase) : FilterApplyCallback {
    override fun onFilterApplied(coroutineScope: CoroutineScope, filterApplyTrackingInformation: FilterApplyTrackingInformation) {
        // The call lives only as long as the passed scope, so cancelling that scope drops a
        // pending tracking call.
        coroutineScope.launch(Dispatchers.Main) {
            try {
                trackFilterApplyUseCase.execute(filterApplyTrackingInformation)
            } catch (t: Throwable) {
                Logger.e(
                    t,
                    "Couldn't track filter apply event for $filterApplyTrackingInformation"
                )
            }
        }
    }

}
