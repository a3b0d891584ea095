/*
 * Ties a filter group name to its list of selectable options.
 */
package de.galronia.search.search.domain.model

data class SearchFilterGroup(
    val name: SearchFilterGroupName,
    val options: List<SearchFilterGroupOption>,
)
