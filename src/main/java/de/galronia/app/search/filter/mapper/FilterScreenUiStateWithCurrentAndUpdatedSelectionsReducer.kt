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
import filterdelegate.FacetGroupUiModelsToSearchFiltersDelegate
import filtermapper.CategorySearchFilterMapper
import filtermapper.CountTextProvider
import app.callbacks.FilterUiModelToSearchFilterMapper
import groupmapper.FacetGroupAndSelectedFiltersToFilterGroupUiModelMapper
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import listutils.replaceFirstMatching
import searchresult.GetSearchResultUseCase

class FilterScreenUiStateWithCurrentAndUpdatedSelectionsReducer(
    private val getSearchResultsUseCase: GetSearchResultUseCase,
    private val categoryFilterUiModelToSearchFilterMapper: CategorySearchFilterMapper,
    private val facetGroupAndSelectedFiltersToFilterGroupUiModelMapper: FacetGroupAndSelectedFiltersToFilterGroupUiModelMapper,
    private val facetGroupUiModelsToSearchFiltersDelegate: FacetGroupUiModelsToSearchFiltersDelegate,
    filterUiModelToSearchFilterMapper: FilterUiModelToSearchFilterMapper,
    override val context: Context,
    defaultDispatcher: CoroutineDispatcher
) : Reducer<FiltersScreenUiState.WithFilters, FiltersScreenUiState.WithFilters.Complete, FilterScreenUiStateWithCurrentAndUpdatedSelectionsReducer.ReducerInput>(defaultDispatcher),
    CountTextProvider,
    FacetGroupUiModelsToSearchFiltersDelegate {

    /**
     * Forwards to the injected delegate so this reducer can serve as that interface itself.
     */
    override suspend fun List<FilterGroupUiModel>.toSearchFilters(): List<SearchFilter> =
        facetGroupUiModelsToSearchFiltersDelegate.run { toSearchFilters() }

    private suspend fun getNewSearchFilters(
        selectedFilterGroups: List<FilterGroupUiModel>,
        selectedCategoryFilters: ImmutableList<CategoryFilterUiModel>?
    ): List<SearchFilter> {
        val searchFilters = selectedFilterGroups.toSearchFilters()
        // A null category selection adds no filters. Category filters come before the group
        // filters.
        return categoryFilterUiModelToSearchFilterMapper.mapValid(selectedCategoryFilters ?: emptyList()) { } + searchFilters
    }

    override suspend fun FiltersScreenUiState.WithFilters.reducedWith(reducerInput: ReducerInput): FiltersScreenUiState.WithFilters.Complete {
        // The edited group replaces its match by id, so the search below counts hits for the
        // pending selection.
        val newSelectedFilterGroups = selectedFilterGroups.replaceFirstMatching(
            predicate = { selectedFilterGroup -> reducerInput.selectedGroupUiModel.id == selectedFilterGroup.id },
            transform = { reducerInput.selectedGroupUiModel }
        )
        val searchResult = getSearchResultsUseCase.search(
            reducerInput.currentSearchQuery.withSearchParams(
                searchFilters = getNewSearchFilters(newSelectedFilterGroups, selectedCategoryFilters)
            )
        )
        val totalHits = searchResult.totalHits
        val updatedSelections = reducerInput.updatedFacetGroupUiModelAndSelectedFilterUiModels
        // Replaces the selections of the updated facet group with its new ones.
        val newSelectedFilters = selectedFilters.toMutableSet().apply {
            // Dropping the whole group before adding its new selections lets deselected filters
            // disappear. An empty new selection clears the group.
            removeIf { selectedFilter -> selectedFilter.groupId == updatedSelections.facetGroup.id }
            addAll(updatedSelections.selectedFilterUiModel)
        }.toImmutableList()
        // Groups are rebuilt from the returned facets together with the filter groups the search
        // applied, so the options match the new result.
        val filterGroups = searchResult.facets.toFilterGroupUiModels(
            searchResult.searchParams.filterGroups
        )
        return FiltersScreenUiState.WithFilters.Complete(
            selectedFilters = newSelectedFilters,
            searchFilterGroups = filterGroups,
            selectedCategoryFilters = selectedCategoryFilters,
            initiallySelectedFilters = initiallySelectedFilters,
            totalHits = totalHits,
            totalHitsText = totalHits.run {
                // The count text shows only when the selection differs from the initial one. Equal
                // size plus containment means the same filters in any order.
                if (initiallySelectedFilters.size != newSelectedFilters.size || !initiallySelectedFilters.containsAll(newSelectedFilters))
                    formatNonZeroCount()
                else
                    null
            }
        )

    }

    private suspend fun List<FacetGroup>.toFilterGroupUiModels(searchFilterGroups: List<SearchFilterGroup>) =
        facetGroupAndSelectedFiltersToFilterGroupUiModelMapper.mapValid(
            map { facetGroup -> FacetGroupAndSelectedFilters(searchFilterGroups, facetGroup) }
        ) { }.toImmutableList()

    /**
     * currentSearchQuery is the base for the new search. selectedGroupUiModel is the edited group.
     * The facet group and its selections replace that group's entries.
     */
    data class ReducerInput(
        val currentSearchQuery: SearchResultQuery,
        val updatedFacetGroupUiModelAndSelectedFilterUiModels: FacetGroupUiModelAndSelectedFilterUiModels,
        val selectedGroupUiModel: FilterGroupUiModel
    )
}
