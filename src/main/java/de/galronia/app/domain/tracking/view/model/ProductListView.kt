/*
 * Describes a product list shown on screen for view tracking: its products, the range currently
 * shown and an item count. Each subclass names the kind of list, and some add a list name or a
 * creator name. DynamicContent groups the variants that all have to supply a listName.
 */
package de.galronia.app.domain.tracking.view.model

import de.galronia.app.domain.product.model.Product

sealed class ProductListView : ListViewTrackingParameters() {
    abstract val items: List<Product>
    abstract val currentRange: IntRange
    abstract val itemCount: Int

    /**
     * EmptyBasketRecommendations and ProductListTeaserStream require an ArrayList, while the other
     * variants accept any List.
     */
    data class EmptyBasketRecommendations(
        override val items: ArrayList<Product>,
        override val currentRange: IntRange,
        override val itemCount: Int,
    ) : ProductListView()

    data class ProductListTeaserStream(
        override val items: ArrayList<Product>,
        override val currentRange: IntRange,
        override val itemCount: Int,
    ) : ProductListView()

    data class DynamicContentPromotionGrid(
        override val items: List<Product>,
        override val currentRange: IntRange,
        override val itemCount: Int,
        val listName: String
    ): ProductListView()

    data class CreatorProfile(
        override val items: List<Product>,
        override val currentRange: IntRange,
        override val itemCount: Int,
        val creatorName: String
    ): ProductListView()

    /**
     * Sealed, so code can match RecentProducts and Recommendations together through DynamicContent
     * and read listName without a cast.
     */
    sealed class DynamicContent: ProductListView() {
        abstract val listName: String
        data class RecentProducts(
            override val items: List<Product>,
            override val currentRange: IntRange,
            override val itemCount: Int,
            override val listName: String
        ): DynamicContent()
        data class Recommendations(
            override val items: List<Product>,
            override val currentRange: IntRange,
            override val itemCount: Int,
            override val listName: String
        ): DynamicContent()
    }
}
