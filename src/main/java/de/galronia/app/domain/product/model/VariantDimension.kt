/*
 * A serializable type and value pair, compared case-sensitively by data class equality.
 */
package de.galronia.app.domain.product.model

import kotlinx.serialization.Serializable

@Serializable
data class VariantDimension(
    val type: String,
    val value: String
)
