/*
 * Serializable holder for three SuggestionStringFilter lists: category path, brand and product
 * line.
 */
package de.galronia.search.suggestion.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class ContextFilters(
    val categoryPathFilter: List<SuggestionStringFilter>,
    val brandFilter: List<SuggestionStringFilter>,
    val productLineFilter: List<SuggestionStringFilter>
)
