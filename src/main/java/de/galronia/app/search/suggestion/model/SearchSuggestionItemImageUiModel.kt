/*
 * Optional suggestion image data; every field, sizes included, is a nullable string.
 */
package de.galronia.app.search.suggestion.model

data class SearchSuggestionItemImageUiModel(
    val url: String? = null,
    val height: String? = null,
    val width: String? = null
)
