/*
 * Wraps a single string value used as one filter entry.
 */
package de.galronia.search.search.domain.model

data class SearchStringFilter(
    val value: String
)
