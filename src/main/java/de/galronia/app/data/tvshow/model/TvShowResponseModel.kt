/*
 * Models two JSON shapes of a TV show that Gson fills by key name. Both share id, title, channel,
 * date-time text, presenters and the on-air flag, and differ only in the last field: one carries
 * the full product list, the other just a displayed-products total. All setters are private and
 * nothing here assigns them, so values come only from deserialization. Lateinit fields stay unset
 * when their key is absent, and equals, hashCode and toString then throw when they read them.
 */
package de.galronia.app.data.tvshow.model

import com.google.gson.annotations.SerializedName

/**
 * Being sealed, both subtypes are declared here, so a when over a TvShowResponseModel is
 * exhaustive with these two branches.
 */
sealed class TvShowResponseModel {

    /**
     * The protected no-argument constructor keeps ordinary callers from building instances, while
     * Gson still reaches it by reflection.
     */
    class WithProductSkuList protected constructor() : TvShowResponseModel() {

        @SerializedName(value = "id")
        var showId: Long = 0L
            private set

        @SerializedName(value = "title")
        lateinit var title: String
            private set

        @SerializedName(value = "channel")
        lateinit var channel: String
            private set

        @SerializedName(value = "date_time")
        lateinit var dateTime: String
            private set

        @SerializedName(value = "presenters")
        lateinit var presenters: List<PresenterResponseModel>
            private set

        @SerializedName(value = "is_on_air")
        var isOnAir: Boolean = false
            private set

        @SerializedName(value = "products")
        lateinit var products: List<TvShowProductResponseModel>
            private set

        /**
         * Compares every field and stops at the first difference. List equality calls each
         * element's equals, so presenter and product equality decides the result.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is WithProductSkuList) return false
            if (showId != o.showId) return false
            if (title != o.title) return false
            if (channel != o.channel) return false
            if (dateTime != o.dateTime) return false
            if (presenters != o.presenters) return false
            if (isOnAir != o.isOnAir) return false
            if (products != o.products) return false
            return true
        }

        /**
         * Folds the same fields as equals with the multiply-by-31 scheme, so equal objects give
         * equal hashes. For example, showId 1 alone gives 1, and adding a title hash t gives 31 +
         * t before the next field.
         */
        override fun hashCode(): Int {
            var result = showId.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + channel.hashCode()
            result = 31 * result + dateTime.hashCode()
            result = 31 * result + presenters.hashCode()
            result = 31 * result + isOnAir.hashCode()
            result = 31 * result + products.hashCode()
            return result
        }

        /**
         * Labels channel and date-time as tvChannelName and startDateString rather than by their
         * JSON keys.
         */
        override fun toString(): String =
            "WithProductSkuList(id=$showId, title=$title, tvChannelName=$channel, " +
                    "startDateString=$dateTime, presenters=$presenters, isOnAir=$isOnAir, products=$products)"
    }

    class WithProductsDisplayedCount protected constructor() : TvShowResponseModel() {

        @SerializedName(value = "id")
        var showId: Long = 0L
            private set

        @SerializedName(value = "title")
        lateinit var title: String
            private set

        @SerializedName(value = "channel")
        lateinit var channel: String
            private set

        @SerializedName(value = "date_time")
        lateinit var dateTime: String
            private set

        @SerializedName(value = "presenters")
        lateinit var presenters: List<PresenterResponseModel>
            private set

        @SerializedName(value = "is_on_air")
        var isOnAir: Boolean = false
            private set

        /**
         * Takes the place of the other variant's products list with a plain count, defaulting to 0
         * when the key is absent.
         */
        @SerializedName(value = "displayed_products_total")
        var displayedProductsTotal: Int = 0
            private set

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is WithProductsDisplayedCount) return false
            if (showId != o.showId) return false
            if (title != o.title) return false
            if (channel != o.channel) return false
            if (dateTime != o.dateTime) return false
            if (presenters != o.presenters) return false
            if (isOnAir != o.isOnAir) return false
            return displayedProductsTotal == o.displayedProductsTotal
        }

        override fun hashCode(): Int {
            var result = showId.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + channel.hashCode()
            result = 31 * result + dateTime.hashCode()
            result = 31 * result + presenters.hashCode()
            result = 31 * result + isOnAir.hashCode()
            result = 31 * result + displayedProductsTotal.hashCode()
            return result
        }

        override fun toString(): String =
            "WithProductsDisplayedCount(id=$showId, title=$title, tvChannelName=$channel, " +
                    "startDateString=$dateTime, presenters=$presenters, isOnAir=$isOnAir, " +
                    "totalProductsDisplayed=$displayedProductsTotal)"
    }
}
