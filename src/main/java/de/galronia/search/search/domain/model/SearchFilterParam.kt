/*
 * Holds a filter group's name together with the string values given for it.
 */
package de.galronia.search.search.domain.model

data class SearchFilterParam(
    val filterGroupName: String,
    val values: List<String>,
)
