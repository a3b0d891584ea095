/*
 * Serializable record of optional context filters, filters and a campaign id; any of the three may
 * be null.
 */
package de.galronia.search.suggestion.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class SuggestionAppliedParams(
    val contextFilters: ContextFilters?,
    val filters: Filters?,
    val campaignId: String?
)
