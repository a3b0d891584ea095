/*
 * Serializable displayed price: a current value, optional original, reference and base prices,
 * plus reduction and starting-price flags.
 */
package de.galronia.search.search.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class DisplayPrice(
    val isStartingPrice: Boolean,
    val value: Double,
    val originalPrice: DetailedPrice?,
    val referencePrice: DetailedPrice?,
    val base: BasePrice?,
    val isReduced: Boolean,
    val savingPercent: Int?,
    val strikePrice: Double?
)
