/*
 * User actions sent from the filter selection screen; OnChildChanged carries the pager's settled
 * page index, as sent by the combined event effect.
 */
package de.galronia.app.search.filter.selection.model

sealed class FilterSelectionUiEvent {
    data class ToggleFilterSelection(val filterUiModel: FilterUiModel) : FilterSelectionUiEvent()
    data object ClearAllAppliedFilters : FilterSelectionUiEvent()
    data object ApplyFilterSelection : FilterSelectionUiEvent()
    data object CloseFilterSelection : FilterSelectionUiEvent()
    data class SearchTermTyped(val searchTerm: String) : FilterSelectionUiEvent()
    data class OnChildChanged(val index: Int) : FilterSelectionUiEvent()
}
