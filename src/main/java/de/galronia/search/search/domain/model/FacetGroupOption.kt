/*
 * Holds one facet option's raw value, display text and document count.
 */
package de.galronia.search.search.domain.model

data class FacetGroupOption(
    val value: String,
    val formattedValue: String,
    val docCount: Int
)
