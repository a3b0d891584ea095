/*
 * Holds the editing state of one filter group and turns user edits into new states through
 * injected reducers. updateFilterSelectionUiState seeds that state by mapping the matching group
 * from the filters screen. onFilterSelected, onClearAllAppliedFilters, onSearchFiltersTermTyped
 * and onChildIndexChanged each pass the current uiStateFlow value to their reducer and store the
 * result only on success. handleApplyFilterSelection and onRetry read the same state, collect its
 * selected filters, rebuild a group model and send it as a one-shot effect through
 * selectionChannel. Every path runs in viewModelScope and logs failures instead of rethrowing
 * them.
 */
package de.galronia.app.search.filter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.galronia.app.domain.search.result.model.SearchResultQuery
import de.galronia.app.search.filter.model.FacetGroupUiModelAndSelectedFilterUiModels
import de.galronia.app.search.filter.model.FilterGroupUiModel
import de.galronia.app.search.filter.model.FiltersScreenUiState
import de.galronia.app.search.filter.model.SelectedFiltersEffect
import de.galronia.app.search.filter.selection.model.FilterSelectionUiState
import de.galronia.app.search.filter.selection.model.FilterUiModel
import de.galronia.search.search.domain.model.FacetGroupName
import filter.countSelectedFilters
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import app.callbacks.FilterGroupMapper
import app.callbacks.FilterUiModelToSelectedFilterMapper
import app.filter.reducer.ClearAllFilterReducer
import app.filter.reducer.FilterSelectedReducer
import app.filter.reducer.SearchTermFilterReducer
import app.filter.reducer.SelectedChildFilterReducer

class FilterSelectionViewModel(
    private val filterGroupUiModelToFilterSelectionUiStateMapper: FilterGroupMapper,
    private val filterUiModelToSelectedFilterUiModelMapper: FilterUiModelToSelectedFilterMapper,
    private val filterSelectionUiStateWithSelectedFilterReducer: FilterSelectedReducer,
    private val filterSelectionUiStateWithOnClearAllReducer: ClearAllFilterReducer,
    private val filterSelectionUiStateWithSearchTermReducer: SearchTermFilterReducer,
    private val filterSelectionUiModelWithChildIndexReducer: SelectedChildFilterReducer,
) : ViewModel() {

    /**
     * A default Channel is rendezvous, so send suspends until a collector takes the effect, and
     * receiveAsFlow hands each effect to a single collector.
     */
    private val selectionChannel = Channel<SelectedFiltersEffect>()
    val selectionFlow = selectionChannel.receiveAsFlow()

    /**
     * The state stays Hidden until updateFilterSelectionUiState succeeds, so apply and retry are
     * expected to run only after seeding.
     */
    private val uiStateFlow = MutableStateFlow<FilterSelectionUiState>(
        FilterSelectionUiState.Hidden,
    )
    val readOnlyUiStateFlow = uiStateFlow.asStateFlow()

    /**
     * Reads one snapshot of the state and throws when it carries no filterGroupUiModel. The thrown
     * message interpolates that same null value.
     */
    private suspend fun getSearchGroupNameAndSelectedFilterUiModelsOrThrow(): FacetGroupUiModelAndSelectedFilterUiModels {
        val currentFilterSelectionUiState = uiStateFlow.value
        val filterGroupUiModel = currentFilterSelectionUiState
            .filterGroupUiModel
            ?: throw IllegalArgumentException(
                "${currentFilterSelectionUiState.filterGroupUiModel} was null when calling getSearchGroupNameAndSelectedFilterUiModelsOrThrow!",
            )

        // Only filters with isSelected set reach the mapper, and the trailing lambda ignores both
        // of its arguments.
        val selectedFilterUiModels =
            filterUiModelToSelectedFilterUiModelMapper.mapValid(
                currentFilterSelectionUiState.collectSelectedFilters(),
            ) { _, _ -> }

        return FacetGroupUiModelAndSelectedFilterUiModels(
            filterGroupUiModel = filterGroupUiModel,
            selectedFilterUiModel = selectedFilterUiModels.toImmutableList(),
        )
    }

    /**
     * Converts the current state into the group model sent with apply and retry effects. Any state
     * other than Combined or Standard throws, and the callers' runCatching turns that into a
     * logged failure.
     */
    private fun buildFilterGroupUiModel(): FilterGroupUiModel {
        val currentState = uiStateFlow.value
        // For Combined, each gender key keeps its list of standards converted one by one. A key
        // whose lookup yields null maps to an empty list. selectedFilters counts the selections
        // across all children together.
        return when (currentState) {
            is FilterSelectionUiState.Combined -> FilterGroupUiModel.Combined(
                id = currentState.title,
                name = currentState.value,
                facetGroupName = currentState.resolveFacetGroupName(),
                selectedFilters = currentState.collectSelectedFilters().countSelectedFilters(),
                standardsByGender = currentState.children.keys.associateWith { gender ->
                    currentState.children[gender]
                        ?.map { standard -> standard.toStandardFilterGroupUiModel() }
                        ?.toImmutableList()
                        ?: persistentListOf()
                }.toImmutableMap(),
            )

            is FilterSelectionUiState.Standard -> currentState.toStandardFilterGroupUiModel()
            else -> throw Exception("Illegal State")
        }
    }

    /**
     * Flattens every standard under every gender before filtering. Example: two genders with one
     * standard each, each holding three filters with one selected, gives a list of two.
     */
    private fun FilterSelectionUiState.collectSelectedFilters(): List<FilterUiModel> =
        when (this) {
            is FilterSelectionUiState.Combined ->
                children.values.flatMap { standards ->
                    standards.flatMap { standard ->
                        standard.selectedFilterUiModel.filterUiModels
                    }
                }.filter { it.isSelected }

            is FilterSelectionUiState.Standard ->
                selectedFilterUiModel.filterUiModels.filter { it.isSelected }
            else -> throw Exception("Invalid State")
        }

    /**
     * Throws when the state has no group model, which is why both builders fail on a state that
     * was never seeded.
     */
    private fun FilterSelectionUiState.resolveFacetGroupName(): FacetGroupName =
        filterGroupUiModel?.facetGroupName ?: throw IllegalArgumentException(
            "${FacetGroupName::class.simpleName} was null! Make sure u are not calling the functions during a " +
                FilterSelectionUiState.Hidden::class.simpleName,
        )

    /**
     * indexOfSelected holds the selected count as text, or null when none are selected. Example:
     * two selected filters give "2", and zero gives null.
     */
    private fun FilterSelectionUiState.Standard.toStandardFilterGroupUiModel(): FilterGroupUiModel.Standard =
        FilterGroupUiModel.Standard(
            id = title,
            name = value,
            facetGroupName = resolveFacetGroupName(),
            indexOfSelected = selectedFilterUiModel.filterUiModels.countSelectedFilters().takeIf { it > 0 }?.toString(),
            options = selectedFilterUiModel.filterUiModels,
        )

    /**
     * Gathers the selected filters first, then the group model. If either step throws, nothing is
     * sent.
     */
    fun handleApplyFilterSelection() {
        viewModelScope.launch {
            runCatching {
                val facetGroupUiModelAndSelectedFilters =
                    getSearchGroupNameAndSelectedFilterUiModelsOrThrow()
                val uiModel = buildFilterGroupUiModel()
                selectionChannel.send(
                    SelectedFiltersEffect.UpdateSelectedFilters(
                        updatedFacetGroupUiModelAndSelectedFilterUiModels = facetGroupUiModelAndSelectedFilters,
                        selectedGroupUiModel = uiModel,
                    ),
                )
            }.onFailure { cause ->
                Logger.errorLogger.e(
                    cause,
                    "Couldn't apply Filter Selection!",
                )
            }
        }
    }

    /**
     * Change the index of the active [FilterUiModel].
     */
    fun onChildIndexChanged(index: Int) {
        // The same pattern appears in every reducer method. The reducer sees the state at the
        // moment this coroutine runs. Because update ignores the value it receives, the result
        // overwrites whatever state is current.
        viewModelScope.launch {
            runCatching {
                // A reducer exception is logged and leaves the state untouched.
                filterSelectionUiModelWithChildIndexReducer.reduce(uiStateFlow.value, index)
            }.onSuccess { newState ->
                uiStateFlow.update { newState }
            }.onFailure { cause ->
                Logger.errorLogger.e(
                    cause,
                    "Couldn't reduce state onChildChanged",
                )
            }
        }
    }

    /**
     * Remove all the selected filters.
     */
    fun onClearAllAppliedFilters() {
        // Unit is passed because this reducer takes no input beyond the current state.
        viewModelScope.launch {
            runCatching {
                filterSelectionUiStateWithOnClearAllReducer.reduce(uiStateFlow.value, Unit)
            }.onSuccess { newState ->
                uiStateFlow.update { newState }
            }.onFailure { cause ->
                Logger.errorLogger.e(
                    cause,
                    "Couldn't reduce state onClearAllAppliedFilters",
                )
            }
        }
    }

    /**
     * Select a filter
     */
    fun onFilterSelected(filterUiModel: FilterUiModel) {
        viewModelScope.launch {
            runCatching {
                // How the selection is toggled or replaced is decided entirely by the reducer.
                filterSelectionUiStateWithSelectedFilterReducer.reduce(uiStateFlow.value, filterUiModel)
            }.onSuccess { newState ->
                uiStateFlow.update { newState }
            }.onFailure { cause ->
                Logger.errorLogger.e(
                    cause,
                    "Couldn't reduce state onFilterSelected",
                )
            }
        }
    }

    /**
     * Sends a retry effect for the current filter selection.
     */
    fun onRetry(searchResultQuery: SearchResultQuery) {
        // Builds the same data as handleApplyFilterSelection but also carries the caller's query,
        // so the effect collector can repeat the search.
        viewModelScope.launch {
            runCatching {
                val facetGroupUiModelAndSelectedFilters =
                    getSearchGroupNameAndSelectedFilterUiModelsOrThrow()
                val uiModel = buildFilterGroupUiModel()
                // Send suspends until the effect is collected, so this coroutine stays open while
                // no collector is present.
                selectionChannel.send(
                    SelectedFiltersEffect.Retry(
                        currentSearchQuery = searchResultQuery,
                        updatedFacetGroupUiModelAndSelectedFilterUiModels = facetGroupUiModelAndSelectedFilters,
                        selectedGroupUiModel = uiModel,
                    ),
                )
            }.onFailure { cause ->
                Logger.errorLogger.e(
                    cause,
                    "Couldn't retry apply Filter Selection!",
                )
            }
        }
    }

    /**
     * Reduces the current state with the typed search term.
     */
    fun onSearchFiltersTermTyped(searchTerm: String) {
        viewModelScope.launch {
            runCatching {
                // Each keystroke starts its own coroutine, and every one replaces the whole state
                // with its reducer's result.
                filterSelectionUiStateWithSearchTermReducer.reduce(uiStateFlow.value, searchTerm)
            }.onSuccess { newState ->
                uiStateFlow.update { newState }
            }.onFailure { cause ->
                Logger.errorLogger.e(
                    cause,
                    "Couldn't reduce state onSearchFiltersTermTyped",
                )
            }
        }
    }

    fun updateFilterSelectionUiState(
        filtersScreenUiState: FiltersScreenUiState,
        filterGroupUiModelValue: String,
    ) {
        // The mapping runs in a coroutine, so the state changes after this call returns.
        viewModelScope.launch {
            // Returns silently, without logging, when the screen state is not Complete or no group
            // has the given value. find uses the first group whose value matches.
            val filterGroupUiModel =
                (filtersScreenUiState as? FiltersScreenUiState.WithFilters.Complete)
                    ?.filterGroupUiModels
                    ?.find { it.value == filterGroupUiModelValue } ?: return@launch
            // A mapping failure is logged and the previous state, initially Hidden, stays in
            // place.
            runCatching {
                filterGroupUiModelToFilterSelectionUiStateMapper.map(filterGroupUiModel)
            }.onFailure { cause ->
                Logger.errorLogger.e(
                    cause,
                    "Couldn't update from ${FilterSelectionUiState::class.simpleName}",
                )
            }.onSuccess { uiState ->
                uiStateFlow.update { uiState }
            }
        }
    }
}
