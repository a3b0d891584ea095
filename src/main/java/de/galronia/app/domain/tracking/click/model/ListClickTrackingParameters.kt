package de.galronia.app.domain.tracking.click.model

import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.tracking.livetv.model.TvPlayerTrackingInfo
import de.galronia.search.search.domain.model.ProductVariant
import de.galronia.search.search.domain.model.SearchFilter

/**
 * A click on an item of a product list: which list, the item's position and the list's size. T is
 * the kind of item clicked. Written from its callers (the internal promotion tracking); the other
 * lists' subtypes join as their callers compile.
 */
sealed class ListClickTrackingParameters<T> {
    abstract val position: Int
    abstract val itemCount: Int

    /** Clicks on a shop product (Product). */
    sealed class WithProductInformation : ListClickTrackingParameters<Product>() {
        abstract val product: Product

        sealed class Home : WithProductInformation() {
            /** The home page's product recommendations. */
            data class Shop(
                override val position: Int,
                override val itemCount: Int,
                override val product: Product,
            ) : Home()

            /** The home page's recently viewed products. */
            data class RecentlyViewed(
                override val itemCount: Int,
                override val position: Int,
                override val product: Product,
            ) : Home()

            /** A product grid of the home page, under its title. */
            data class Grid(
                override val product: Product,
                override val position: Int,
                override val itemCount: Int,
                val title: String,
            ) : Home()
        }

        /** The product on air in the live TV player: the only product of its list. */
        data class TvPlayer(
            override val product: Product,
            val tvPlayerTrackingInfo: TvPlayerTrackingInfo,
            override val position: Int = 0,
            override val itemCount: Int = 1,
        ) : WithProductInformation()
    }

    /** Clicks on a search result (ProductVariant). */
    sealed class SearchResultsProduct : ListClickTrackingParameters<ProductVariant>() {
        abstract val productVariant: ProductVariant
        abstract val filters: List<SearchFilter>?

        /** A campaign's products; label is the campaign's id. */
        data class Campaign(
            val label: String,
            override val productVariant: ProductVariant,
            override val position: Int,
            override val itemCount: Int,
            override val filters: List<SearchFilter>?,
        ) : SearchResultsProduct()
    }
}
