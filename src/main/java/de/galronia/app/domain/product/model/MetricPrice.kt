/*
 * Serializable immutable triple of quantity, unit and price, with equality over all three fields.
 */
package de.galronia.app.domain.product.model

import kotlinx.serialization.Serializable

@Serializable
data class MetricPrice(
    val quantity: Int,
    val unit: String,
    val price: Double
)
