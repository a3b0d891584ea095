package de.galronia.app.domain.search.usecase

import de.galronia.app.main.MainViewModelFilterNotCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shared flow operator: mode 0 limits emitted lists to their first five items,
 * any other mode applies the main view model's filter.
 */
class SearchFlowOperator(
    private val upstream: Flow<Any?>,
    private val mode: Int
) : Flow<Any?> {

    /**
     * Each collection wraps the given collector anew, so every collector gets its own wrapper, and
     * mode is checked on every collect.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            0 -> {
                upstream.collect(
                    LimitedListFlowCollector(collector)
                )
            }
            else -> {
                // Every mode other than 0, including negative values, takes this branch.
                upstream.collect(
                    MainViewModelFilterNotCollector(collector)
                )
            }
        }
    }
}
