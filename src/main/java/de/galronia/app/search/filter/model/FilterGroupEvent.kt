/*
 * Events sent from a filter group; the only one carries a list of search filters to apply.
 */
package de.galronia.app.search.filter.model

import de.galronia.search.search.domain.model.SearchFilter

sealed class FilterGroupEvent {

    data class ApplySearchFilters(val searchFilters: List<SearchFilter>) : FilterGroupEvent()
}
