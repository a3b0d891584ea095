/*
 * Sealed hierarchy of effects for dynamic content, split into grid-view and list-view cases. Each
 * case carries an item index range, a total item count and the products or variants for that
 * range. Because the hierarchy is sealed, a when over it can be exhaustive.
 */
package de.galronia.app.dynamiccontent.model

import de.galronia.app.domain.product.model.Product
import de.galronia.search.search.domain.model.ProductVariant
import kotlin.ranges.IntRange
import kotlinx.collections.immutable.ImmutableList

sealed class DynamicContentEffect {

    sealed class OnProductGridView : DynamicContentEffect() {
        /**
         * Campaign identifies its list by id and carries search product variants, where Home uses
         * a list name and domain products.
         */
        data class Campaign(
            val id: String,
            val itemsRange: IntRange,
            val totalItemsCount: Int,
            val productVariants: ImmutableList<ProductVariant>
        ) : OnProductGridView()

        data class Home(
            val listName: String,
            val itemsRange: IntRange,
            val totalItemsCount: Int,
            val products: ImmutableList<Product>
        ) : OnProductGridView()
    }

    sealed class ProductListView : DynamicContentEffect() {

        /**
         * listTitle falls back to "top angebote" here and to "home" in Recent when the caller
         * omits it.
         */
        data class Recommendation(
            val listTitle: String = "top angebote",
            val itemsRange: IntRange,
            val totalItemsCount: Int,
            val visibleProducts: ImmutableList<Product>
        ) : ProductListView()

        data class Recent(
            val listTitle: String = "home",
            val itemsRange: IntRange,
            val totalItemsCount: Int,
            val visibleProducts: ImmutableList<Product>
        ) : ProductListView()
    }
}
