/*
 * Holds a suggestion redirect's value and type string, with applied parameters that may be null.
 */
package de.galronia.search.suggestion.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class SuggestionRedirect(
    val value: String,
    val type: String,
    val appliedParams: SuggestionAppliedParams?
)
