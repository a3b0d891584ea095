/*
 * Describes the Parcelable argument sets for this screen as a sealed hierarchy where every case
 * has a title: an on-air case for a TV channel, SKU-based recommendation cases, and
 * dynamic-content cases keyed by an entry ID.
 */
package de.galronia.app.ixbero.model

import android.os.Parcelable

import de.galronia.app.domain.tvshow.model.TvChannel

import kotlinx.parcelize.Parcelize

import java.util.Date

sealed class IxbeRoNavArgs : Parcelable {
    abstract val title: String

    /**
     * The start date may be null, so readers of OnAir must handle a missing start time.
     */
    @Parcelize
    data class OnAir(
        override val title: String,
        val tvChannel: TvChannel,
        val startDate: Date?,
        val isLive: Boolean
    ) : IxbeRoNavArgs()

    /**
     * Both recommendation cases expose the abstract SKU list, so callers can read it without
     * matching the concrete case.
     */
    sealed class Recommendations : IxbeRoNavArgs() {
        abstract val skuList: List<Long>

        @Parcelize
        data class ProductDetail(
            override val skuList: List<Long>,
            override val title: String
        ) : Recommendations()

        @Parcelize
        data class Basket(
            override val skuList: List<Long>,
            override val title: String
        ) : Recommendations()
    }

    sealed class DynamicContent : IxbeRoNavArgs() {
        abstract val entryId: String

        /**
         * Stores its SKUs as an ArrayList rather than the List used by the Recommendations cases.
         */
        @Parcelize
        data class ProductList(
            override val entryId: String,
            override val title: String,
            val skuList: ArrayList<Long>
        ) : DynamicContent()


        @Parcelize
        data class SalesDrivers(
            override val entryId: String,
            override val title: String,
        ): DynamicContent()
    }
}
