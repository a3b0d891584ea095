/*
 * Holds the context filters, filters and campaign id applied to a search; any of them may be null.
 */
package de.galronia.search.search.domain.model

data class SearchAppliedParams(
    val contextFilters: SearchRedirectFilters?,
    val filters: SearchRedirectFilters?,
    val campaignId: String?,
)
