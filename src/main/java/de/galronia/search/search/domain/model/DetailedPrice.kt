/*
 * Serializable pairing of a price value with an integer saving percentage.
 */
package de.galronia.search.search.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class DetailedPrice(
    val savingPercent: Int,
    val value: Double
)
