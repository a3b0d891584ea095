/*
 * Renders the filters header as one lazy list item. It reads the expanded flag from a shared
 * MutableState and passes FilterHeaderContent, built from the same state and callback, as a
 * remembered composable lambda.
 */
package app.ui.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.rememberComposableLambda
import de.galronia.app.search.filter.compose.FiltersScreenHeader
import de.galronia.app.search.filter.model.FiltersScreenUiState

class FilterItemsRow(
    private val filtersState: FiltersScreenUiState.WithFilters,
    private val expandedState: MutableState<Boolean>,
    private val onChange: (Any?) -> Unit,
) : @Composable LazyItemScope.() -> Unit {
    /**
     * Renders the filters header item.
     */
    @Composable
    override fun invoke(lazyColumnItemScope: LazyItemScope) {
        // Reading through the delegate subscribes this item to expandedState, so the header
        // recomposes when the flag changes. FilterHeaderContent receives the state object itself
        // rather than its current value.
        val expanded by expandedState
        FiltersScreenHeader(
            filtersState,
            expanded,
            null,
            rememberComposableLambda(
                -866256981,
                true,
                FilterHeaderContent(filtersState, expandedState, onChange),
            ),
        )
    }
}
