/*
 * Holds the filter screen state in a state flow and turns user actions into new states, plus
 * one-shot events on a channel. Search results are first mapped into a state with filters.
 * Selection changes, removals, clear-all and retry then pass through emitLoadingAndUpdateUiState,
 * which shows a Loading copy at once and later replaces it with the reduced result. A failed
 * reduction is logged and mapped to an error state built from the state it started from. Apply
 * converts selections and selected categories into search filters, sends them as an event and
 * reports them to the injected tracker through onFilterApplied.
 */
package de.galronia.app.search.filter

import app.callbacks.FilterScreenErrorMapper
import app.callbacks.SelectedFilterMapper
import app.callbacks.CategoryFilterMapper
import app.filter.FilterApplyCallback
import logging.Logger
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.galronia.app.domain.search.result.model.SearchResultQuery
import de.galronia.app.domain.tracking.search.model.FilterApplyTrackingInformation
import de.galronia.app.search.filter.mapper.FilterScreenUiStateWithCurrentAndUpdatedSelectionsReducer
import de.galronia.app.search.filter.mapper.FilterScreenUiStateWithRemovedFiltersSelectionsReducer
import de.galronia.app.search.filter.mapper.SearchResultsUiModelToFiltersScreenUiStateCompleteWithFiltersMapper
import de.galronia.app.search.filter.model.FacetGroupUiModelAndSelectedFilterUiModels
import de.galronia.app.search.filter.model.FilterGroupEvent
import de.galronia.app.search.filter.model.FilterGroupUiModel
import de.galronia.app.search.filter.model.FiltersScreenUiState
import de.galronia.app.search.filter.model.SelectedFilterUiModel
import de.galronia.app.search.filter.model.SelectedFiltersEffect
import de.galronia.app.search.result.model.CategoryFilterUiModel
import de.galronia.app.search.result.model.SearchResultsUiModel
import de.galronia.search.search.domain.model.SearchFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class FilterGroupViewModel(
    private val searchResultsUiModelToFiltersScreenUiStateCompleteWithFiltersMapper: SearchResultsUiModelToFiltersScreenUiStateCompleteWithFiltersMapper,
    private val filterScreenUiStateWithCurrentAndUpdatedSelectionsReducer: FilterScreenUiStateWithCurrentAndUpdatedSelectionsReducer,
    private val filterScreenUiStateWithRemovedFiltersSelectionsReducer: FilterScreenUiStateWithRemovedFiltersSelectionsReducer,
    private val selectedFilterUiModelToSearchFilterMapper: SelectedFilterMapper,
    private val filterScreenUiStateWithResultsAndThrowableToErrorUiStateMapper: FilterScreenErrorMapper,
    private val categoryFilterUiModelToSearchFilterMapper: CategoryFilterMapper,
    private val filterTracker: FilterApplyCallback,
) : ViewModel(), FilterApplyCallback {
    /**
     * Starts as WithoutFilters.Initial, so every selection, removal and retry action is ignored
     * until updateFromSearchResultsUiModel has stored a WithFilters state.
     */
    internal val uiState: MutableStateFlow<FiltersScreenUiState> =
        MutableStateFlow(FiltersScreenUiState.WithoutFilters.Initial)
    /**
     * A default Channel has no buffer, so send suspends until a collector of effectFlow takes the
     * event; receiveAsFlow hands each event to only one collector.
     */
    private val effectChannel = Channel<FilterGroupEvent>()
    val uiStateFlow = uiState.asStateFlow()
    val effectFlow = effectChannel.receiveAsFlow()

    /**
     * Replaces the whole state with the mapped result; if mapping throws, the exception is logged
     * and the state becomes WithoutFilters.Error.Unknown, dropping any earlier selections.
     */
    fun updateFromSearchResultsUiModel(searchResultsUiModel: SearchResultsUiModel) {
        viewModelScope.launch {
            uiState.update {
                // update may run its lambda again if another writer changes the value at the same
                // time, so the mapper can be called more than once per call.
                runCatching { searchResultsUiModelToFiltersScreenUiStateCompleteWithFiltersMapper.map(searchResultsUiModel) }
                    .onFailure {
                        Logger.e(it, "Couldn't update from ${SearchResultsUiModel::class.simpleName}")
                    }.getOrDefault(FiltersScreenUiState.WithoutFilters.Error.Unknown)
            }
        }
    }

    fun updateSelectedFilters(
        updateSelectedFilters: SelectedFiltersEffect.UpdateSelectedFilters,
        currentSearchQuery: SearchResultQuery,
    ) {
        // The reducer receives the state captured before Loading was shown, not the Loading state
        // itself.
        emitLoadingAndUpdateUiState { state ->
            applySelectedFilters(
                state = state,
                selectedGroupUiModel = updateSelectedFilters.selectedGroupUiModel,
                currentSearchQuery = currentSearchQuery,
                updatedFacetGroupUiModelAndSelectedFilterUiModels = updateSelectedFilters.updatedFacetGroupUiModelAndSelectedFilterUiModels,
            )
        }
    }

    /**
     * Only valid while the state is WithFilters.Error; in any other state the check throws,
     * runCatching logs it, and nothing changes. Reduction failures are handled inside
     * applySelectedFilters, not here.
     */
    fun onRetryClicked(
        currentSearchQuery: SearchResultQuery,
        updatedFacetGroupUiModelAndSelectedFilterUiModels: FacetGroupUiModelAndSelectedFilterUiModels,
        selectedGroupUiModel: FilterGroupUiModel,
    ) {
        runCatching {
            val errorState = uiState.value
            check(errorState is FiltersScreenUiState.WithFilters.Error) {
                "Cannot retry while state is ${errorState::class.simpleName}"
            }
            // Retries from the error state that was current when the retry was requested
            emitLoadingAndUpdateUiState {
                applySelectedFilters(
                    state = errorState,
                    selectedGroupUiModel = selectedGroupUiModel,
                    currentSearchQuery = currentSearchQuery,
                    updatedFacetGroupUiModelAndSelectedFilterUiModels = updatedFacetGroupUiModelAndSelectedFilterUiModels,
                )
            }
        }.onFailure { Logger.e(it, "Couldn't handle onRetryClicked") }
    }

    /**
     * A single removal is wrapped in a one-element list so it shares the reducer used by
     * clear-all.
     */
    fun onSelectedFilterRemoved(
        removedSelectedFilterUiModel: SelectedFilterUiModel,
        currentSearchQuery: SearchResultQuery,
    ) {
        emitLoadingAndUpdateUiState { state ->
            removeSelectedFilters(
                state = state,
                selectedFiltersToRemove = listOf(removedSelectedFilterUiModel),
                currentSearchQuery = currentSearchQuery,
            )
        }
    }

    /**
     * Removes every selected filter of the captured state, not of the Loading state that replaces
     * it.
     */
    fun onClearAllAppliedFilters(currentSearchQuery: SearchResultQuery) {
        emitLoadingAndUpdateUiState { state ->
            removeSelectedFilters(
                state = state,
                selectedFiltersToRemove = state.selectedFilterUiModels,
                currentSearchQuery = currentSearchQuery,
            )
        }
    }

    /**
     * Maps the selected filters and categories of [FiltersScreenUiState.WithFilters] to
     * [SearchFilter] domain models and sends them in an event to apply them accordingly.
     */
    fun onApplyClicked() {
        viewModelScope.launch {
            runCatching {
                // Loading is a WithFilters subtype, so applying while a reduction is pending uses
                // the selections shown in Loading; Initial or any WithoutFilters state fails the
                // require and is only logged.
                val uiState = uiStateFlow.value.let { state ->
                    require(state is FiltersScreenUiState.WithFilters) { "Attempting to Apply Filters without Filters!" }
                    state
                }
                // Because send suspends until the event is collected, tracking below runs only
                // after the screen has received the filters. If conversion failed, an empty list
                // is sent.
                uiState.toNewSearchFilters().also { searchFilters ->
                    effectChannel.send(FilterGroupEvent.ApplySearchFilters(searchFilters))
                    onFilterApplied(
                        coroutineScope = viewModelScope,
                        filterApplyTrackingInformation = FilterApplyTrackingInformation.Final(searchFilters),
                    )
                }
            }.onFailure {
                Logger.e(it, "Couldn't Apply Filters onApplyClicked")
            }
        }
    }

    /**
     * The cast fails when the reducer returns a WithoutFilters state; that ClassCastException is
     * caught like any reducer failure and turned into an error state. Only a successful reduction
     * is tracked, as a Single entry for the selected group's facet name.
     */
    private suspend fun applySelectedFilters(
        state: FiltersScreenUiState.WithFilters,
        selectedGroupUiModel: FilterGroupUiModel,
        currentSearchQuery: SearchResultQuery,
        updatedFacetGroupUiModelAndSelectedFilterUiModels: FacetGroupUiModelAndSelectedFilterUiModels,
    ): FiltersScreenUiState.WithFilters = runCatching {
        filterScreenUiStateWithCurrentAndUpdatedSelectionsReducer.reduce(
            reducingEntity = state,
            input = FilterScreenUiStateWithCurrentAndUpdatedSelectionsReducer.ReducerInput(
                selectedGroupUiModel = selectedGroupUiModel,
                currentSearchQuery = currentSearchQuery,
                updatedFacetGroupUiModelAndSelectedFilterUiModels = updatedFacetGroupUiModelAndSelectedFilterUiModels,
            ),
        ) as FiltersScreenUiState.WithFilters
    }.onSuccess { newState ->
        onFilterApplied(
            coroutineScope = viewModelScope,
            filterApplyTrackingInformation = FilterApplyTrackingInformation.Single(
                facetGroupName = selectedGroupUiModel.facetGroupName,
                searchFilters = newState.toNewSearchFilters(),
            ),
        )
    }.getOrElse { e ->
        Logger.e(e, "Couldn't applySelectedFilters!")
        // The error state is derived from the state passed in, so it keeps the selections that
        // existed before Loading.
        state.toErrorUiState(e)
    }

    /**
     * Same pattern as applySelectedFilters but without tracking.
     */
    private suspend fun removeSelectedFilters(
        state: FiltersScreenUiState.WithFilters,
        selectedFiltersToRemove: List<SelectedFilterUiModel>,
        currentSearchQuery: SearchResultQuery,
    ): FiltersScreenUiState.WithFilters = runCatching {
        filterScreenUiStateWithRemovedFiltersSelectionsReducer.reduce(
            reducingEntity = state,
            input = FilterScreenUiStateWithRemovedFiltersSelectionsReducer.RemovedSelections(
                removedSelectedFilterUiModels = selectedFiltersToRemove,
                currentSearchQuery = currentSearchQuery,
            ),
        ) as FiltersScreenUiState.WithFilters
    }.getOrElse { e ->
        Logger.e(e, "Couldn't removeSelectedFilter!")
        state.toErrorUiState(e)
    }

    /**
     * Filters from selectedFilterUiModels come first and filters from selected categories are
     * appended after them. A null category list counts as empty, and unselected categories are
     * skipped. Any failure yields an empty list.
     */
    private suspend fun FiltersScreenUiState.WithFilters.toNewSearchFilters(): List<SearchFilter> =
        runCatching {
            val selectedCategories = selectedCategoryFilterUiModels
                .orEmpty()
                .filter(CategoryFilterUiModel::isSelected)
            // The lambda passed to mapValid ignores both of its arguments.
            val selectedCategorySearchFilters = categoryFilterUiModelToSearchFilterMapper.mapValid(selectedCategories) { _, _ -> }
            selectedFilterUiModelToSearchFilterMapper.mapIterable(selectedFilterUiModels) + selectedCategorySearchFilters
        }.getOrElse { e ->
            Logger.e(e, "Couldn't convert to selected categories ${SearchFilter::class}")
            emptyList()
        }

    /**
     * In a WithFilters state, the outer update writes a Loading copy and launches a second
     * coroutine that reduces the captured state. That coroutine's update ignores the value current
     * at that moment, so its result overwrites Loading or anything written in between. In a
     * WithoutFilters state, nothing is written and reduce never runs.
     */
    private fun emitLoadingAndUpdateUiState(reduce: suspend (state: FiltersScreenUiState.WithFilters) -> FiltersScreenUiState) {
        viewModelScope.launch {
            uiState.update { state ->
                when (state) {
                    is FiltersScreenUiState.WithFilters -> {
                        // Loading is shown at once while the captured state is reduced in its own coroutine
                        viewModelScope.launch {
                            uiState.update { reduce(state) }
                        }
                        // All five fields are copied so the screen keeps showing the current
                        // selections, groups and product count while loading.
                        FiltersScreenUiState.WithFilters.Loading(
                            selectedFilterUiModels = state.selectedFilterUiModels,
                            filterGroupUiModels = state.filterGroupUiModels,
                            initiallySelectedFilterUiModels = state.initiallySelectedFilterUiModels,
                            selectedCategoryFilterUiModels = state.selectedCategoryFilterUiModels,
                            totalProductsFilteredCount = state.totalProductsFilteredCount,
                        )
                    }

                    is FiltersScreenUiState.WithoutFilters -> state
                }
            }
        }
    }

    /**
     * Passes the state together with the throwable to the error mapper.
     */
    private suspend fun FiltersScreenUiState.WithFilters.toErrorUiState(exception: Throwable): FiltersScreenUiState.WithFilters =
        runCatching {
            filterScreenUiStateWithResultsAndThrowableToErrorUiStateMapper.map(
                FilterScreenErrorMapper.FilterScreenErrorInput(
                    filterScreenUiStateWithFilters = this@toErrorUiState,
                    throwable = exception,
                ),
            )
        }.getOrElse { e ->
            Logger.e(e, "Couldn't convert $this into error ${FiltersScreenUiState.WithFilters.Error::class.simpleName}")
            // If even the error mapping fails, the receiver is returned unchanged, so the screen
            // goes back to the pre-Loading state with no error shown.
            this
        }

    /**
     * Implements FilterApplyCallback by forwarding to the injected tracker; the view model's own
     * Single and Final tracking calls pass through here with viewModelScope.
     */
    override fun onFilterApplied(
        coroutineScope: CoroutineScope,
        filterApplyTrackingInformation: FilterApplyTrackingInformation,
    ) {
        filterTracker.onFilterApplied(
            coroutineScope = coroutineScope,
            filterApplyTrackingInformation = filterApplyTrackingInformation,
        )
    }
}
