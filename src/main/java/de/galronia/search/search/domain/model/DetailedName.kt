/*
 * Serializable pair of a product's long and short names.
 */
package de.galronia.search.search.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class DetailedName(
    val longName: String,
    val shortName: String
)
