/*
 * Turns a failure during filter loading into an error screen state that still carries all the
 * current filter data. The type of the throwable picks a connection error or an unknown error.
 * Both variants get the same five fields, copied from the incoming WithFilters state, so
 * selections, groups and the filtered count survive the error. BaseMapper runs the mapping with
 * the dispatcher passed in.
 */
package app.callbacks

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.error.Error
import de.galronia.app.search.filter.model.FiltersScreenUiState
import de.galronia.search.error.SearchError
import kotlinx.coroutines.CoroutineDispatcher

class FilterScreenErrorMapper(defaultDispatcher: CoroutineDispatcher) :
    BaseMapper<FilterScreenErrorMapper.FilterScreenErrorInput, FiltersScreenUiState.WithFilters.Error>(defaultDispatcher) {

    override suspend fun mapItem(
        input: FilterScreenErrorInput
    ): FiltersScreenUiState.WithFilters.Error {
        with(input.filterScreenUiStateWithFilters) {
            // Only these two connection error types lead to Connection. Any other throwable
            // becomes Unknown.
            return if (input.throwable is SearchError.NoConnection ||
                input.throwable is Error.Connection
            ) {
                FiltersScreenUiState.WithFilters.Error.Connection(
                    selectedFilterUiModels,
                    filterGroupUiModels,
                    selectedCategoryFilterUiModels,
                    initiallySelectedFilterUiModels,
                    totalProductsFilteredCount
                )
            } else {
                FiltersScreenUiState.WithFilters.Error.Unknown(
                    selectedFilterUiModels,
                    filterGroupUiModels,
                    selectedCategoryFilterUiModels,
                    initiallySelectedFilterUiModels,
                    totalProductsFilteredCount
                )
            }
        }
    }

    /**
     * Pairs the state the error happened in with the failure itself. The mapper reads both fields
     * and never changes them.
     */
    data class FilterScreenErrorInput(
        val filterScreenUiStateWithFilters: FiltersScreenUiState.WithFilters,
        val throwable: Throwable
    ) {
        /**
         * Replaces the generated toString with a fixed label followed by both fields.
         */
        override fun toString(): String =
            "FilterScreenUiStateWithResultsAndThrowable(filterScreenUiStateWithFilters=$filterScreenUiStateWithFilters, throwable=$throwable)"
    }
}
