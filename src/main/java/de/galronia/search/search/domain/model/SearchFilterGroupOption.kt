/*
 * Pairs a raw filter option value with its display-ready formatted text.
 */
package de.galronia.search.search.domain.model

data class SearchFilterGroupOption(
    val value: String,
    val formattedValue: String,
)
