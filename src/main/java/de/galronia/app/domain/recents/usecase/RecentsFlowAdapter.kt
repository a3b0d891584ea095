package de.galronia.app.domain.recents.usecase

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

            // Any other transform passes on the values that are instances of
            // OperationResult.Success (filterIsInstance).
            else -> upstream.collect(WishListSuccessFilter(collector))
        }
    }
}
