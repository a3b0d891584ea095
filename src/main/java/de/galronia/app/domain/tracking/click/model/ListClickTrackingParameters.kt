package de.galronia.app.domain.tracking.click.model

import de.galronia.app.data.tracking.common.constant.TrackingValue
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.tracking.post.model.PostTrackingInfo
import de.galronia.app.domain.wishlist.model.WishListItem
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.zenvivel.common.model.StreamType
import de.galronia.search.suggestion.domain.model.SearchSuggestionType
import kotlinx.datetime.Instant
import de.galronia.app.domain.tracking.livetv.model.TvPlayerTrackingInfo
import de.galronia.search.search.domain.model.ProductVariant
import de.galronia.search.search.domain.model.SearchFilter

/**
 * A click on an item of a product list: which list, the item's position and the list's size. T is
 * the kind of item clicked. Built by the internal promotion tracking and the live TV
 * player, read by the list-click tracking delegate and its mappers.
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

            /** The products of the home page's streams. */
            data class Stream(
                override val product: Product,
                override val position: Int,
                override val itemCount: Int,
            ) : Home()

            /** The products of the home page's stream teaser. */
            data class TeaserStream(
                override val product: Product,
                override val position: Int,
                override val itemCount: Int,
            ) : Home()

            /** A TV show's products on the home page; the subtype names the channel. */
            sealed class Tv : Home() {
                abstract val title: String
                abstract val isLive: Boolean
                abstract val startTime: Instant?

                data class TvHse(
                    override val product: Product, override val position: Int, override val itemCount: Int,
                    override val title: String, override val isLive: Boolean, override val startTime: Instant?,
                ) : Tv()

                data class TvHseExtra(
                    override val product: Product, override val position: Int, override val itemCount: Int,
                    override val title: String, override val isLive: Boolean, override val startTime: Instant?,
                ) : Tv()

                data class TvHseTrend(
                    override val product: Product, override val position: Int, override val itemCount: Int,
                    override val title: String, override val isLive: Boolean, override val startTime: Instant?,
                ) : Tv()
            }
        }

        /** The recommendations of the add-to-basket layer. */
        data class AddToBasketRecommendationsDialog(
            override val product: Product,
            override val position: Int,
            override val itemCount: Int,
        ) : WithProductInformation()

        /** The basket's recommendations. */
        data class BasketRecommendation(
            override val product: Product,
            override val position: Int,
            override val itemCount: Int,
        ) : WithProductInformation()

        /** The empty basket's recommendations. */
        data class EmptyBasketRecommendation(
            override val product: Product,
            override val position: Int,
            override val itemCount: Int,
        ) : WithProductInformation()

        /** The product page's recommendations. */
        data class ProductDetail(
            override val product: Product,
            override val position: Int,
            override val itemCount: Int,
        ) : WithProductInformation()

        /** The products of a post. */
        data class Post(
            override val product: Product,
            override val position: Int,
            override val itemCount: Int,
            val postTrackingInfo: PostTrackingInfo,
        ) : WithProductInformation()

        /** The products on a creator's profile. */
        data class CreatorProfile(
            override val product: Product,
            override val position: Int,
            override val itemCount: Int,
            val creatorName: String,
        ) : WithProductInformation()

        /** The product on air in the live TV player: the only product of its list. */
        data class TvPlayer(
            override val product: Product,
            val tvPlayerTrackingInfo: TvPlayerTrackingInfo,
            override val position: Int = 0,
            override val itemCount: Int = 1,
        ) : WithProductInformation()
    }

    /** Clicks on the products of a streaming show's player (highlighted or in the product drawer). */
    sealed class Player : ListClickTrackingParameters<Product>() {
        abstract val product: Product
        abstract val show: Show
        abstract val type: StreamType
        abstract val elapsedTimeInSeconds: Long
        abstract val creatorId: String?

        data class Highlighted(
            override val product: Product, override val position: Int, override val itemCount: Int, override val show: Show,
            override val type: StreamType, override val elapsedTimeInSeconds: Long, override val creatorId: String?,
        ) : Player()

        data class ProductDrawer(
            override val product: Product, override val position: Int, override val itemCount: Int, override val show: Show,
            override val type: StreamType, override val elapsedTimeInSeconds: Long, override val creatorId: String?,
        ) : Player()
    }

    /** Clicks on a wish list item; position is its index in the wish list, itemCount the list's size. */
    data class Wishlist(
        override val position: Int,
        override val itemCount: Int,
        val wishListItem: WishListItem,
    ) : ListClickTrackingParameters<WishListItem>()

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

        /** A category's products. */
        data class Category(
            val category: de.galronia.app.domain.category.model.Category,
            override val productVariant: ProductVariant,
            override val position: Int,
            override val itemCount: Int,
            override val filters: List<SearchFilter>?,
        ) : SearchResultsProduct()

        /** Results of a search, typed by hand (Explicit) or picked from the suggestions; sort is the sort order's tracking value. */
        sealed class Search : SearchResultsProduct() {
            abstract val sort: TrackingValue

            data class Explicit(
                override val sort: TrackingValue,
                val variant: String?,
                override val productVariant: ProductVariant,
                override val position: Int,
                override val itemCount: Int,
                override val filters: List<SearchFilter>?,
            ) : Search()

            data class Suggestion(
                override val sort: TrackingValue,
                val type: SearchSuggestionType,
                val variantMetaData: String?,
                override val productVariant: ProductVariant,
                override val position: Int,
                override val itemCount: Int,
                override val filters: List<SearchFilter>?,
            ) : Search()
        }
    }
}
