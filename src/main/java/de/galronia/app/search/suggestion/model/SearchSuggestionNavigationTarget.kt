/*
 * Holds one of two targets: search results with a title and history flag, or a product by SKU.
 */
package de.galronia.app.search.suggestion.model

sealed class SearchSuggestionNavigationTarget {

    data class SearchResults(val title: String, val isFromSearchHistory: Boolean) : SearchSuggestionNavigationTarget()

    data class Product(val sku: Long) : SearchSuggestionNavigationTarget()
}
