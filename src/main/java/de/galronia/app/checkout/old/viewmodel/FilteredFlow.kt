/*
 * Filters an upstream flow by mode. Mode 0 forwards only OperationResult.Success values through
 * SuccessFilterCollector; any other mode casts the upstream to t_2, collects its d and uses a
 * collector named for filterIsInstance.
 */
package de.galronia.app.checkout.old.viewmodel

import Ar.t_2
import de.galronia.app.zenvivel.creatorprofile.`CreatorProfileViewModel$handleScreenTracking$$inlined$filterIsInstance$1$2`
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.operation.OperationResult

/** Flow operator shared by several call sites; [mode] selects the filter applied to [upstream]. */
class FilteredFlow(
    private val upstream: Flow<Any?>,
    private val mode: Int,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            0 -> upstream.collect(SuccessFilterCollector(collector))

            else -> (upstream as t_2).d.collect(
                `CreatorProfileViewModel$handleScreenTracking$$inlined$filterIsInstance$1$2`(collector)
            )
        }
    }
}

/** Passes on successful results only. */
class SuccessFilterCollector<T>(private val downstream: FlowCollector<Any?>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The check uses a star projection, so a success of any data type passes, even one whose
        // data is null; Error and Loading values are dropped.
        if (value is OperationResult.Success<*>) {
            downstream.emit(value)
        }
    }
}
