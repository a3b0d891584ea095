/*
 * Serializable price detail in which amount, unit and value may each be null.
 */
package de.galronia.search.search.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class BasePrice(
    val amount: Int?,
    val unit: String?,
    val value: Double?
)
