/*
 * Pairs one filter parameter key with a single string value.
 */
package de.galronia.search.search.domain.model

data class SearchFilter(
    val filterKey: FilterParameterKey,
    val value: String,
)
