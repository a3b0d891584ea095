/*
 * Serializable suggestion entry with required text and type; categoryPath, baseProductNo, image,
 * redirect and targetId may each be null.
 */
package de.galronia.search.suggestion.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class SuggestionItem(
    val text: String,
    val type: SearchSuggestionType,
    val categoryPath: String?,
    val baseProductNo: String?,
    val image: SuggestionItemImage?,
    val redirect: SuggestionRedirect?,
    val targetId: String?
)
