package de.galronia.app.domain.tracking.impression.model

import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.tracking.post.model.PostTrackingInfo
import de.galronia.app.domain.wishlist.model.WishListItem
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.zenvivel.common.model.StreamType
import de.galronia.search.search.domain.model.ProductVariant

/**
 * The items of a list that became visible, each with its position in the whole list. T is the kind
 * of item shown. Built by the visible-items trackers and read by the
 * impression mappers.
 */
sealed class VisibleItemsTrackingParameters<T> {

    /** Visible shop products (Product). */
    sealed class WithProductInformation : VisibleItemsTrackingParameters<Product>() {
        abstract val products: List<IndexedValue<Product>>

        /**
         * Visible products of a named list. show, elapsedTimeInSeconds and streamType are set only
         * for the product lists of a streaming show.
         */
        data class ProductList(
            override val products: List<IndexedValue<Product>>,
            val itemCount: Int,
            val listName: String,
            val type: Type,
            val show: Show? = null,
            val elapsedTimeInSeconds: Long? = null,
            val streamType: StreamType? = null,
        ) : WithProductInformation() {
            /**
             * The order counts: the list info mapper groups the types by their position
             * (recommendations, promotion, stream, TV, streaming show lists, last viewed).
             */
            enum class Type {
                ADD_TO_BASKET_RECOMMENDATION,
                ADD_TO_BASKET_UPSELL_RECOMMENDATION,
                PRODUCT_DETAIL_RECOMMENDATION,
                BASKET_RECOMMENDATION,
                HOME_RECOMMENDATION,
                SALES_DRIVERS,
                STREAM_OVERVIEW,
                TV,
                TV_SCHEDULE,
                STREAMING_SHOW_HIGHLIGHTED,
                STREAMING_SHOW_DRAWER,
                LAST_VIEWED,
            }
        }
    }

    /** Visible items of the wish list; total is the number of items the wish list holds. */
    data class Wishlist(
        val items: List<IndexedValue<WishListItem>>,
        val total: Int,
    ) : VisibleItemsTrackingParameters<WishListItem>()

    /** Visible products of a search, category or campaign result list. */
    sealed class SearchResultsProduct : VisibleItemsTrackingParameters<ProductVariant>() {
        abstract val indexedProductVariants: List<IndexedValue<ProductVariant>>
        abstract val listName: String
        abstract val position: Int

        /** A campaign's products; name is the campaign's name. */
        data class Campaign(
            override val indexedProductVariants: List<IndexedValue<ProductVariant>>,
            override val listName: String,
            override val position: Int,
            val name: String,
        ) : SearchResultsProduct()

        data class Category(
            override val indexedProductVariants: List<IndexedValue<ProductVariant>>,
            override val listName: String,
            override val position: Int,
        ) : SearchResultsProduct()

        /** Results of a search, typed by hand (Explicit) or picked from the suggestions. */
        sealed class Search : SearchResultsProduct() {
            data class Suggestion(
                override val indexedProductVariants: List<IndexedValue<ProductVariant>>,
                override val listName: String,
                override val position: Int,
            ) : Search()

            data class Explicit(
                override val indexedProductVariants: List<IndexedValue<ProductVariant>>,
                override val listName: String,
                override val position: Int,
            ) : Search()
        }
    }

    /** Visible products of a post, with the post they belong to. */
    data class ProductsWithPostInformation(
        val products: List<IndexedValue<Product>>,
        val totalProductsCount: Int,
        val postTrackingInfo: PostTrackingInfo,
    ) : VisibleItemsTrackingParameters<Product>()
}
