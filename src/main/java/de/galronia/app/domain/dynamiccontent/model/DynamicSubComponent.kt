/*
 * Models elements placed on a dynamic component: positioned titles and links with their text and
 * colors, plus a separate set of navigation destinations.
 */
package de.galronia.app.domain.dynamiccontent.model

import kotlinx.serialization.Serializable

sealed class DynamicSubComponent {
    /**
     * A title with its position offsets and color.
     */
    data class Title(
        val verticalOffset: Double,
        val horizontalOffset: Double,
        val text: String,
        val color: String,
    ) : DynamicSubComponent()

    /**
     * A link.
     */
    data class Link(
        val verticalOffset: Double,
        val horizontalOffset: Double,
        val text: String,
        val textColor: String,
        val backgroundColor: String,
    ) : DynamicSubComponent()

    /**
     * Destination is nested here but does not extend DynamicSubComponent; only this branch is
     * marked serializable, so kotlinx.serialization can encode destinations but not Title or Link.
     */
    @Serializable
    sealed class Destination {
        @Serializable
        data class DynamicPage(
            val title: String,
            val pageId: String,
        ) : Destination()

        @Serializable
        data class SearchResults(
            val title: String,
            val campaignId: String,
        ) : Destination()

        @Serializable
        data class Product(
            val sku: Long,
        ) : Destination()
    }
}
