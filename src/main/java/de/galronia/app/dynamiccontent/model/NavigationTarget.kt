/*
 * Navigation destinations: a content page by title and id, a product by sku, or search results by
 * title.
 */
package de.galronia.app.dynamiccontent.model

sealed class NavigationTarget {
    data class DynamicContentPage(val title: String, val contentId: String) : NavigationTarget()
    data class ProductDetail(val sku: Long) : NavigationTarget()
    data class SearchResults(val title: String) : NavigationTarget()
}
