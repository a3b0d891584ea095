/*
 * Serializable image with a required url; height and width may each be null.
 */
package de.galronia.search.suggestion.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class SuggestionItemImage(
    val url: String,
    val height: Int?,
    val width: Int?
)
