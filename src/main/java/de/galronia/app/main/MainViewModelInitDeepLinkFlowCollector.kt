/*
 * Turns each emitted OneLink deep-link state into an optional deep-link string and forwards it to
 * the wrapped collector.
 */
package de.galronia.app.main

import de.galronia.app.domain.tracking.marketing.model.OneLinkDeepLinkState
import kotlinx.coroutines.flow.FlowCollector

class MainViewModelInitDeepLinkFlowCollector<T>(
    private val collector: FlowCollector<String?>, viewModel: MainViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Unchecked cast: any emission that is not a OneLinkDeepLinkState throws
        // ClassCastException.
        val deepLink = when (val state = value as OneLinkDeepLinkState) {
            is OneLinkDeepLinkState.Found -> {
                state.deepLinkValue
            }

            OneLinkDeepLinkState.NotAvailable -> {
                null
            }

            // Both absent states forward null.
            OneLinkDeepLinkState.NotFound -> {
                null
            }
        }
        collector.emit(deepLink)
    }

}
