/*
 * Domain result of one suggestion lookup: a serviceTook value and the suggestion items.
 */
package de.galronia.search.suggestion.domain.model

data class SearchSuggestion(
    val serviceTook: Int,
    val suggestions: List<SuggestionItem>
)
