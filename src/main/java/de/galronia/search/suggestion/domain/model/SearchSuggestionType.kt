package de.galronia.search.suggestion.domain.model

import kotlinx.serialization.Serializable

/** The kind of a search suggestion, as the suggest response names it. */
@Serializable
enum class SearchSuggestionType {
    PHRASE,
    PRODUCT,
    PRODUCT_LINE,
    BRAND,
    CATEGORY,
    CREATOR,
    CUSTOM,
    NAVIGATE_TO_PRODUCT,
    NAVIGATE_TO_BRAND,
    NAVIGATE_TO_CATEGORY,
    NAVIGATE_TO_CREATOR,
    NAVIGATE_TO_SUGGESTED_DIMENSIONS,
    UNKNOWN,
}
