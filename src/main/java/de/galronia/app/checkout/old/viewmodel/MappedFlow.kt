package de.galronia.app.checkout.old.viewmodel

import Ar.t_2
import de.galronia.app.data.preferences.`PreferencesDataSourceImpl$getAnalyticsCollectionAvailabilityFlow$$inlined$map$1$2`
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.operation.OperationResult

/** Flow operator shared by several call sites; [mode] selects the mapping applied to [upstream]. */
class MappedFlow(
    private val upstream: Flow<Any?>,
    private val mode: Int,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            // Mode 0 accepts only successful results upstream, such as FilteredFlow mode 0 emits.
            // Any other value fails the cast.
            0 -> upstream.collect(SuccessDataCollector(collector))

            else -> (upstream as t_2).d.collect(
                `PreferencesDataSourceImpl$getAnalyticsCollectionAvailabilityFlow$$inlined$map$1$2`(collector)
            )
        }
    }
}

/** Emits the data of each successful result, skipping null data. */
class SuccessDataCollector<T>(private val downstream: FlowCollector<Any?>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val data = (value as OperationResult.Success<*>).data
        // A Success with null data is dropped, so downstream only receives non-null values.
        if (data != null) {
            downstream.emit(data)
        }
    }
}
