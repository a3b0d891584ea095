/*
 * Serializable price with a required value and reduced flag, plus optional reference, original and
 * base details.
 */
package de.galronia.search.search.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class CurrentPrice(
    val value: Double,
    val reference: DetailedPrice?,
    val original: DetailedPrice?,
    val base: BasePrice?,
    val isReduced: Boolean
)
