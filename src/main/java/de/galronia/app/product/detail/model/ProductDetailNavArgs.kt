package de.galronia.app.product.detail.model

import android.os.Parcelable
import de.galronia.app.domain.tracking.common.RecommendationTrackingScreenType
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.domain.zenvivel.common.model.StreamType
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * What the product detail page is opened with: the product's SKU and, by subtype, where the user
 * came from (for tracking and for the page's own navigation).
 */
sealed class ProductDetailNavArgs : Parcelable {
    abstract val sku: Long

    /** Nav args that name the tracking list the product was picked from. */
    interface WithListName {
        val listName: String?
    }

    /** Nav args that name the stream the product was shown in. */
    interface WithStreamId {
        val streamId: String?
    }

    /** Nav args that name the creator whose stream or post showed the product. */
    interface WithCreatorId {
        val creatorId: String?
    }

    @Parcelize
    data class Default(override val sku: Long) : ProductDetailNavArgs()

    @Parcelize
    data class WishList(override val sku: Long) : ProductDetailNavArgs()

    @Parcelize
    data class Recommendations(
        override val sku: Long,
        val type: Type,
        val navigatedFrom: RecommendationTrackingScreenType,
    ) : ProductDetailNavArgs() {
        enum class Type { STANDARD, UPSELL }
    }

    @Parcelize
    data class TvShow(
        override val sku: Long,
        val tvChannel: TvChannel,
        val showAirDate: Date?,
        val showTitle: String?,
    ) : ProductDetailNavArgs()

    @Parcelize
    data class Shake(
        override val sku: Long,
        val tvChannel: TvChannel,
    ) : ProductDetailNavArgs()

    @Parcelize
    data class IxbeRo(
        override val sku: Long,
        val title: String?,
    ) : ProductDetailNavArgs()

    @Parcelize
    data class StreamsFeed(
        override val sku: Long,
        override val streamId: String?,
        val streamUrl: String,
    ) : ProductDetailNavArgs(), WithStreamId

    @Parcelize
    data class StreamShow(
        override val sku: Long,
        override val listName: String?,
        override val streamId: String?,
        val variant: String?,
        val streamType: StreamType,
    ) : ProductDetailNavArgs(), WithListName, WithStreamId

    @Parcelize
    data class Post(
        override val sku: Long,
        val postId: String,
        override val creatorId: String?,
    ) : ProductDetailNavArgs(), WithCreatorId
}
