/*
 * Produces the next filter-screen state after the user removes one or more selected filters.
 * doReduce takes the removed chips out of the current selection. It rebuilds the search filters by
 * deselecting the removed values in the screen's filter groups through the companion helpers, puts
 * the mapped category filters first, and runs a new search on the current query with them. The
 * response's facets and selected filter groups become the new filter groups and its hit count the
 * product total. An apply-button label is produced only when the selection no longer matches the
 * initial one.
 */
package de.galronia.app.search.filter.mapper

import android.content.Context
import app.callbacks.CategoryFilterMapper
import app.callbacks.CountTextFormatter
import app.callbacks.FilterUiModelToSearchFilterMapper
import ym.SearchFilterMapper
import app.search.mapper.FilterGroupUiModelMapper
import de.galronia.app.domain.Reducer
import de.galronia.app.domain.search.result.model.SearchResultQuery
import de.galronia.app.search.filter.model.FilterGroupUiModel
import de.galronia.app.search.filter.model.FiltersScreenUiState
import de.galronia.app.search.filter.model.SelectedFilterUiModel
import de.galronia.app.search.filter.selection.model.FilterUiModel
import de.galronia.app.search.result.mapper.model.FacetGroupAndSelectedFilters
import de.galronia.app.search.result.model.CategoryFilterUiModel
import de.galronia.search.search.domain.model.FacetGroup
import de.galronia.search.search.domain.model.SearchFilter
import de.galronia.search.search.domain.model.SearchFilterGroup
import filter.countSelectedFilters
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineDispatcher
import searchresult.GetSearchResultUseCase

/**
 * SearchFilterMapper is implemented by delegating to facetGroupUiModelsToSearchFiltersDelegate,
 * which getNewSearchFilters also calls directly.
 */
internal class FilterScreenUiStateWithRemovedFiltersSelectionsReducer(
    private val getSearchResultsUseCase: GetSearchResultUseCase,
    private val categoryFilterUiModelToSearchFilterMapper: CategoryFilterMapper,
    private val facetGroupAndSelectedFiltersToFilterGroupUiModelMapper: FilterGroupUiModelMapper,
    private val facetGroupUiModelsToSearchFiltersDelegate: SearchFilterMapper,
    // Not used by this reducer.
    filterUiModelToSearchFilterMapper: FilterUiModelToSearchFilterMapper,
    override val context: Context,
    defaultDispatcher: CoroutineDispatcher,
) : Reducer<FiltersScreenUiState.WithFilters, FilterScreenUiStateWithRemovedFiltersSelectionsReducer.RemovedSelections>(
    defaultDispatcher,
),
    CountTextFormatter,
    SearchFilterMapper by facetGroupUiModelsToSearchFiltersDelegate {

    override suspend fun doReduce(
        source: FiltersScreenUiState.WithFilters,
        mappedValue: RemovedSelections,
    ): FiltersScreenUiState.WithFilters {
        // A mutable copy is edited, so source keeps its list; removeAll drops every element equal
        // to any removed model, duplicates included.
        val selectedFilterUiModels = source.selectedFilterUiModels.toMutableList().apply {
            removeAll(mappedValue.removedSelectedFilterUiModels)
        }.toImmutableList()

        // withFilters receives filters built from the source groups with the removed values
        // deselected, plus the selected category filters.
        val filtersQuery =
            mappedValue.currentSearchQuery.withFilters(
                getNewSearchFilters(
                    source,
                    mappedValue.removedSelectedFilterUiModels,
                    source.selectedCategoryFilterUiModels,
                ),
            )

        val searchResult = getSearchResultsUseCase.search(filtersQuery)

        // Groups are rebuilt from the fresh response rather than from the edited source groups; a
        // response whose search params carry no filters is treated as having no selected groups.
        val filterGroupUiModels =
            toFilterGroupUiModels(
                searchResult.facets,
                searchResult.searchParams.filters.orEmpty(),
            )

        return FiltersScreenUiState.WithFilters.Complete(
            selectedFilterUiModels = selectedFilterUiModels,
            filterGroupUiModels = filterGroupUiModels,
            selectedCategoryFilterUiModels = source.selectedCategoryFilterUiModels,
            initiallySelectedFilterUiModels = source.initiallySelectedFilterUiModels,
            totalProductsFilteredCount = searchResult.totalHits,
            // The hint is only shown when the selection differs from the initial one.
            applyFiltersLabel =
            searchResult.totalHits.takeIf {
                // Example: initial [A, B] and current [A] differ in size, so the label is built
                // from totalHits; initial [A, B] and current [B, A] pass both checks, so the label
                // is null.
                source.initiallySelectedFilterUiModels.size != selectedFilterUiModels.size ||
                    !source.initiallySelectedFilterUiModels.containsAll(selectedFilterUiModels)
            }?.let { formatNonZeroCount(it) },
        )
    }

    /**
     * Every facet group is paired with the whole list of selected search-param groups, not only
     * its own, and the callback given to mapValid ignores both of its arguments.
     */
    private suspend fun toFilterGroupUiModels(
        facets: List<FacetGroup>,
        searchParamGroups: List<SearchFilterGroup>,
    ): ImmutableList<FilterGroupUiModel> =
        facetGroupAndSelectedFiltersToFilterGroupUiModelMapper.mapValid(
            facets.map {
                FacetGroupAndSelectedFilters(
                    selectedFilters = searchParamGroups,
                    facetGroup = it,
                )
            },
        ) { _, _ -> }.toImmutableList()

    private suspend fun getNewSearchFilters(
        source: FiltersScreenUiState.WithFilters,
        removedSelectedFilterUiModels: List<SelectedFilterUiModel>,
        categoryFilters: ImmutableList<CategoryFilterUiModel>?,
    ): List<SearchFilter> {
        // Removed values are keyed by facet group name, e.g. chips (color, red), (color, blue),
        // (size, M) become {color: [red, blue], size: [M]}.
        val updatedSelectedFilterUiModels =
            removedSelectedFilterUiModels
                .groupBy { it.facetGroupName }
                .mapValues { (_, group) -> group.map { it.value } }

        // A group whose name is a key is deselected with that key's values. A Combined group with
        // no matching key is still deselected, using all removed values from every group. A
        // Standard group with no matching key stays as it is.
        val updatedFilterGroupUiModels =
            source.filterGroupUiModels
                .map { facetGroup ->
                    updatedSelectedFilterUiModels.keys.find { it == facetGroup.facetGroupName }?.let {
                        when (facetGroup) {
                            is FilterGroupUiModel.Combined -> {
                                facetGroup.applySelectionsToCombined(updatedSelectedFilterUiModels[it])
                            }
                            is FilterGroupUiModel.Standard -> {
                                facetGroup.applySelectionsToStandard(updatedSelectedFilterUiModels[it])
                            }
                        }
                    } ?: if (facetGroup is FilterGroupUiModel.Combined) {
                        facetGroup.applySelectionsToCombined(updatedSelectedFilterUiModels.values.flatten())
                    } else {
                        facetGroup
                    }
                }.let {
                    facetGroupUiModelsToSearchFiltersDelegate.map(it)
                }

        // A null category list counts as empty, so only facet filters are sent.
        val updatedCategoryFilterUiModels =
            categoryFilterUiModelToSearchFilterMapper.mapValid(categoryFilters ?: emptyList()) { _, _ -> }

        // Category filters come first in the returned list, followed by the facet-group filters.
        return updatedCategoryFilterUiModels + updatedFilterGroupUiModels
    }

    companion object {
        /**
         * Each standard list inside filterGroups gets the same deselection. The filters of every
         * updated standard are gathered so selectedFilters is recounted over the whole combined
         * group.
         */
        private fun FilterGroupUiModel.Combined.applySelectionsToCombined(selectedValues: List<Any>?): FilterGroupUiModel.Combined {
            val newCountSelectedFilters = mutableListOf<FilterUiModel>()

            val groups =
                filterGroups.map { (key, value) ->
                    val updatedValue =
                        value.map {
                            // also keeps the updated standard in the list while adding its filters
                            // to the running collection.
                            it.applySelectionsToStandard(selectedValues).also {
                                newCountSelectedFilters.addAll(it.filters)
                            }
                        }.toPersistentList()
                    key to updatedValue
                }.toMap()
                    .toImmutableMap()

            return copy(
                standardsByGender = groups,
                selectedFilters = newCountSelectedFilters.countSelectedFilters(),
            )
        }

        /**
         * Only matching filters change: a filter whose value equals one of selectedValues is
         * copied with isSelected false; a null list leaves every filter untouched.
         */
        private fun FilterGroupUiModel.Standard.applySelectionsToStandard(selectedValues: List<Any>?): FilterGroupUiModel.Standard {
            val updatedFiltersList =
                this.filters.map { filterUiModel ->
                    selectedValues?.find { it == filterUiModel.value }?.let {
                        when (filterUiModel) {
                            is FilterUiModel.Text -> {
                                filterUiModel.copy(isSelected = false)
                            }
                            is FilterUiModel.Color -> {
                                when (filterUiModel) {
                                    is FilterUiModel.Color.WithBrush -> filterUiModel.copy(isSelected = false)
                                    is FilterUiModel.Color.WithUrl -> filterUiModel.copy(isSelected = false)
                                }
                            }
                        }
                    } ?: filterUiModel
                }.toImmutableList()

            // indexOfSelected is the countSelectedFilters result as text when above zero, e.g.
            // "2", and null when nothing stays selected.
            return copy(
                options = updatedFiltersList,
                indexOfSelected = updatedFiltersList.countSelectedFilters().takeIf { it > 0 }?.toString(),
            )
        }
    }

    /**
     * Input to the reducer: the chips to remove and the query whose filters are replaced before
     * searching again.
     */
    data class RemovedSelections(
        val removedSelectedFilterUiModels: List<SelectedFilterUiModel>,
        val currentSearchQuery: SearchResultQuery,
    )
}
