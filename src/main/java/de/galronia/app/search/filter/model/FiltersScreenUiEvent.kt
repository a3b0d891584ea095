/*
 * User actions on the filter screen: apply, cancel, retry, removing one applied filter or clearing
 * all of them, and clicking a filter group identified by a string value.
 */
package de.galronia.app.search.filter.model

sealed class FiltersScreenUiEvent {

    data object ApplyClicked : FiltersScreenUiEvent()

    data object CancelClicked : FiltersScreenUiEvent()

    data object Retry : FiltersScreenUiEvent()

    data class RemovedAppliedFilter(val selectedFilterUiModel: SelectedFilterUiModel) : FiltersScreenUiEvent()

    data object ClearAllAppliedFilters : FiltersScreenUiEvent()

    data class FilterGroupClicked(val value: String) : FiltersScreenUiEvent()
}
