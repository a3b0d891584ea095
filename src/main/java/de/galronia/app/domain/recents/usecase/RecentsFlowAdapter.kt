package de.galronia.app.domain.recents.usecase

import Ar.t_2
import de.galronia.app.data.preferences.`PreferencesDataSourceImpl$getMarketingCollectionAvailabilityFlow$$inlined$map$1$2`
import de.galronia.app.tvshow.impression.`TvShowVisibleItemsTrackingDelegate$initializeVisibleProductsTracking$$inlined$filterIsInstance$1$2`
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.operation.OperationResult

/**
 * Wraps another flow; the transform value decides how values from upstream reach the downstream
 * collector.
 */
class RecentsFlowAdapter(
    val upstream: Flow<Any?>,
    val transform: Int
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The transform selects which collector wraps the downstream collector.
        when (transform) {
            // With transform 0, only OperationResult.Success values are passed on; every other
            // value is dropped.
            0 -> upstream.collect { value ->
                if (value is OperationResult.Success<*>) {
                    collector.emit(value)
                }
            }

            1 -> upstream.collect(`TvShowVisibleItemsTrackingDelegate$initializeVisibleProductsTracking$$inlined$filterIsInstance$1$2`(collector))
            else -> (upstream as t_2).d.collect(`PreferencesDataSourceImpl$getMarketingCollectionAvailabilityFlow$$inlined$map$1$2`(collector))
        }
    }
}
