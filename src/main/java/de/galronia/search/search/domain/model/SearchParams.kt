/*
 * Carries the paging, query, sorting, market and filter inputs of one search request; nullable
 * fields may be absent.
 */
package de.galronia.search.search.domain.model

data class SearchParams(
    val page: Int,
    val query: String?,
    val sort: SearchRequestSort,
    val countryCode: SearchCountryCode,
    val salesChannel: SearchRequestSalesChannel,
    val size: Int,
    val filters: List<SearchFilterGroup>?,
    val filterContext: List<SearchFilterGroup>?,
    val campaignId: String?,
    val showAllPDMFilters: Boolean?,
)
