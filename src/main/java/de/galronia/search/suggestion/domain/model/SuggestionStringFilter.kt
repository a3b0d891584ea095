/*
 * Wraps a single string value as a serializable suggestion filter.
 */
package de.galronia.search.suggestion.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class SuggestionStringFilter(
    val value: String
)
