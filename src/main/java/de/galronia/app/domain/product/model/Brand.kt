/*
 * Serializable value holding a required brand name plus optional short name and product line.
 */
package de.galronia.app.domain.product.model

import kotlinx.serialization.Serializable

@Serializable
data class Brand(
    val name: String,
    val shortName: String?,
    val productLine: String?
)
