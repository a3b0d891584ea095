/*
 * Groups the category path, brand and product line string filters of a redirect.
 */
package de.galronia.search.search.domain.model

data class SearchRedirectFilters(
    val categoryPathFilter: List<SearchStringFilter>,
    val brandFilter: List<SearchStringFilter>,
    val productLineFilter: List<SearchStringFilter>,
)
