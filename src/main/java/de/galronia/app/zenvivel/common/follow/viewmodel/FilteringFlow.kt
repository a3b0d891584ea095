package de.galronia.app.zenvivel.common.follow.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Kind 0 passes on only loaded user information, any other kind drops null values.
class FilteringFlow(
    val upstream: Flow<Any?>,
    val kind: Int
) : Flow<Any?> {
    /**
     * Each collect call starts a new collection of upstream, and the order of values is kept.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            // Null and every value that is not UserInformation.Loaded are dropped.
            0 -> upstream.collect(InstanceFilterCollector(collector))
            else -> upstream.collect { value ->
                if (value != null) {
                    collector.emit(value)
                }
            }
        }
    }
}
