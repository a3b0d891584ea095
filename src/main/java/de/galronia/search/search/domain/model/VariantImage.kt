/*
 * Holds an image's URL plus optional height and width, serializable with kotlinx.serialization.
 */
package de.galronia.search.search.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class VariantImage(
	val url: String,
	val height: Int?,
	val width: Int?,
)
