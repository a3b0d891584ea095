/*
 * Builds the first complete filter-screen state from a search results UI model. Selected filters
 * are gathered from standard groups and from every standard inside combined groups, then mapped to
 * selected-filter models. That one list becomes both the current and the initial selection, so the
 * two match and no apply label is set.
 */
package de.galronia.app.search.filter.mapper

import android.content.Context
import app.callbacks.CountTextFormatter
import app.callbacks.FilterUiModelToSelectedFilterMapper
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.search.filter.model.FilterGroupUiModel
import de.galronia.app.search.filter.model.FiltersScreenUiState
import de.galronia.app.search.filter.selection.model.FilterUiModel
import de.galronia.app.search.result.model.SearchResultsUiModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher

class SearchResultsUiModelToFiltersScreenUiStateCompleteWithFiltersMapper(
    private val filterUiModelToSelectedFilterUiModelMapper: FilterUiModelToSelectedFilterMapper,
    override val context: Context,
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<SearchResultsUiModel, FiltersScreenUiState.WithFilters.Complete>(defaultDispatcher),
    CountTextFormatter {
    override suspend fun mapItem(searchResultsUiModel: SearchResultsUiModel): FiltersScreenUiState.WithFilters.Complete {
        val allFilters: List<FilterUiModel> =
            searchResultsUiModel.filterGroupUiModels.flatMap {
                when (it) {
                    is FilterGroupUiModel.Standard -> {
                        filterSelected(it.filters)
                    }
                    is FilterGroupUiModel.Combined -> {
                        it.filterGroups.values.flatMap { items ->
                            items.flatMap {
                                filterSelected(it.filters)
                            }
                        }
                    }
                }
            }

        // The callback given to mapValid ignores both of its arguments.
        val selectedFilterUiModels =
            filterUiModelToSelectedFilterUiModelMapper.mapValid(allFilters) { _, _ -> }.toImmutableList()

        // Only category filters marked selected are kept; a null category list stays null.
        return FiltersScreenUiState.WithFilters.Complete(
            selectedFilterUiModels = selectedFilterUiModels,
            filterGroupUiModels = searchResultsUiModel.filterGroupUiModels,
            selectedCategoryFilterUiModels = searchResultsUiModel.categoryFilterUiModels?.filter { it.isSelected }?.toImmutableList(),
            initiallySelectedFilterUiModels = selectedFilterUiModels,
            totalProductsFilteredCount = searchResultsUiModel.totalHits,
            applyFiltersLabel = null,
        )
    }

    companion object {
        /**
         * Keeps filters whose isSelected is true, in their original order; an empty input gives an
         * empty list.
         */
        private fun filterSelected(item: ImmutableList<FilterUiModel>) = item.filter { it.isSelected }
    }
}
