/*
 * Rebuilds the filters screen state after the selections of one facet group change. doReduce
 * replaces that group's selections, turns them and any selected category filters into search
 * filters, and runs a search with the current query narrowed by them. The filter groups are then
 * rebuilt from the returned facets, paired with the filters the search reports back. Selected
 * category filters and initial selections carry over unchanged. The apply label is shown only
 * while the selection differs from the initial one.
 */
package de.galronia.app.search.filter.mapper

import android.content.Context
import de.galronia.app.domain.Reducer
import de.galronia.app.domain.search.result.model.SearchResultQuery
import de.galronia.app.search.filter.model.FacetGroupUiModelAndSelectedFilterUiModels
import de.galronia.app.search.filter.model.FilterGroupUiModel
import de.galronia.app.search.filter.model.FiltersScreenUiState
import de.galronia.app.search.result.mapper.model.FacetGroupAndSelectedFilters
import de.galronia.app.search.result.model.CategoryFilterUiModel
import de.galronia.search.search.domain.model.FacetGroup
import de.galronia.search.search.domain.model.SearchFilter
import de.galronia.search.search.domain.model.SearchFilterGroup
import de.galronia.app.search.filter.model.SelectedFilterUiModel
import app.callbacks.CategoryFilterMapper
import app.callbacks.CountTextFormatter
import app.callbacks.SelectedFilterMapper
import app.search.mapper.FilterGroupUiModelMapper
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import searchresult.GetSearchResultUseCase

internal class FilterScreenUiStateWithCurrentAndUpdatedSelectionsReducer(
    private val getSearchResultsUseCase: GetSearchResultUseCase,
    private val categoryFilterUiModelToSearchFilterMapper: CategoryFilterMapper,
    private val facetGroupAndSelectedFiltersToFilterGroupUiModelMapper: FilterGroupUiModelMapper,
    private val selectedFilterUiModelToSearchFilterMapper: SelectedFilterMapper,
    override val context: Context,
    defaultDispatcher: CoroutineDispatcher
) : Reducer<FiltersScreenUiState.WithFilters, FilterScreenUiStateWithCurrentAndUpdatedSelectionsReducer.ReducerInput>(defaultDispatcher),
    CountTextFormatter {

    /** The selected filters as search filters (each value with its facet group's parameter). */
    private suspend fun List<SelectedFilterUiModel>.toSearchFilters(): List<SearchFilter> =
        selectedFilterUiModelToSearchFilterMapper.mapIterable(this)

    /**
     * In the combined list, category filters come first and facet selections follow; a null
     * category list adds nothing.
     */
    private suspend fun getNewSearchFilters(
        selectedFilterGroups: List<SelectedFilterUiModel>,
        selectedCategoryFilters: ImmutableList<CategoryFilterUiModel>?
    ): List<SearchFilter> {
        val searchFilters = selectedFilterGroups.toSearchFilters()
        return categoryFilterUiModelToSearchFilterMapper.mapValid(selectedCategoryFilters ?: emptyList()) { _, _ -> } + searchFilters
    }

    /**
     * Whatever WithFilters subtype comes in, the result is always a Complete state built from a
     * fresh search.
     */
    override suspend fun doReduce(reducingEntity: FiltersScreenUiState.WithFilters, input: ReducerInput): FiltersScreenUiState.WithFilters = with(reducingEntity) {
        val reducerInput = input
        val updatedSelections = reducerInput.updatedFacetGroupUiModelAndSelectedFilterUiModels
        // Replaces the selections of the updated facet group with its new ones.
        val newSelectedFilters = selectedFilterUiModels.toMutableList().apply {
            // Matching on facetGroupName drops every old selection of that group, so an empty
            // update clears it. Example: [color:red, size:M] updated with color→[blue] becomes
            // [size:M, color:blue], because the new values are appended at the end.
            removeAll { selectedFilter -> selectedFilter.facetGroupName == updatedSelections.filterGroupUiModel.facetGroupName }
            addAll(updatedSelections.selectedFilterUiModel)
        }.toImmutableList()
        // The search counts hits for the pending selection.
        val searchResult = getSearchResultsUseCase.search(
            reducerInput.currentSearchQuery.withFilters(
                getNewSearchFilters(newSelectedFilters, selectedCategoryFilterUiModels)
            )
        )
        val totalHits = searchResult.totalHits
        // Groups are matched against the filters the search reports in its params, not against the
        // local selection; null filters count as none.
        val filterGroups = searchResult.facets.toFilterGroupUiModels(
            searchResult.searchParams.filters.orEmpty()
        )
        return FiltersScreenUiState.WithFilters.Complete(
            selectedFilterUiModels = newSelectedFilters,
            filterGroupUiModels = filterGroups,
            selectedCategoryFilterUiModels = selectedCategoryFilterUiModels,
            initiallySelectedFilterUiModels = initiallySelectedFilterUiModels,
            totalProductsFilteredCount = totalHits,
            applyFiltersLabel = totalHits.run {
                // The label appears when the new selection differs from the initial one in size or
                // members, and order is ignored. Example: initial [a, b] with new [b, a] gives
                // null, while new [a] gives a formatted count.
                if (initiallySelectedFilterUiModels.size != newSelectedFilters.size || !initiallySelectedFilterUiModels.containsAll(newSelectedFilters))
                    formatNonZeroCount(this)
                else
                    null
            }
        )

    }

    /**
     * Each facet group is paired with the same full list of search filter groups before mapping,
     * and the mapped result is made immutable.
     */
    private suspend fun List<FacetGroup>.toFilterGroupUiModels(searchFilterGroups: List<SearchFilterGroup>) =
        facetGroupAndSelectedFiltersToFilterGroupUiModelMapper.mapValid(
            map { facetGroup -> FacetGroupAndSelectedFilters(searchFilterGroups, facetGroup) }
        ) { _, _ -> }.toImmutableList()

    /**
     * Carries the query to narrow and the updated facet group with its new selections for one
     * doReduce call.
     */
    data class ReducerInput(
        val currentSearchQuery: SearchResultQuery,
        val updatedFacetGroupUiModelAndSelectedFilterUiModels: FacetGroupUiModelAndSelectedFilterUiModels,
        val selectedGroupUiModel: FilterGroupUiModel
    )
}
