/*
 * Serializable set of category path, brand and product line filter lists, shaped like
 * ContextFilters.
 */
package de.galronia.search.suggestion.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class Filters(
    val categoryPathFilter: List<SuggestionStringFilter>,
    val brandFilter: List<SuggestionStringFilter>,
    val productLineFilter: List<SuggestionStringFilter>
)
