package de.galronia.app.domain.tracking.impression.model

import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.zenvivel.common.model.StreamType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

class VisibleItemsTrackingParameters {
    abstract class WithProductInformation {

        /**
         * Only products and type get explicit keys ("product" and "type"); show and streamType are
         * serialized under their property names.
         */
        @Serializable
        data class ProductList(
            @SerialName("product") val products: List<ProductInformation>,
            @SerialName("type") val type: Type,
            val show: Show,
            val streamType: StreamType,
        ) {
            /**
             * Each type carries a lowercase code with no separators, such as "streamfeedcarousel".
             */
            enum class Type(val code: String) {
                Feed("feed"),

                FeedShow("feedshow"),

                ShowSwiper("showswiper"),

                StreamElement("streamelement"),

                StreamFeedCarousel("streamfeedcarousel"),

                StreamOnlineNow("streamonlinenow"),

                StreamTodaysUpcoming("streamtodaysupcoming"),

                StreamTomorrowUpcoming("streamtomorrowupcoming"),

                StreamCategoryUpcoming("streamcategoryupcoming"),
            }
        }
    }

    abstract class SearchResultsProduct {

        @Serializable
        data class Campaign(
            @SerialName("campaigns") val products: List<CampaignProduct>,
        ) : SearchResultsProduct()
    }
}
