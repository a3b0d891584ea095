/*
 * Describes a TV show through shared fields for id, title, start date, channel, hosts and on-air
 * state. It has two variants: one adds a count of displayed products, the other adds optional
 * video URLs and a product list. Because the class is sealed, these two subclasses are its only
 * direct variants, so a when over them can be exhaustive.
 */
package de.galronia.app.domain.tvshow.model

import java.util.Date

sealed class TvShow {
    abstract val id: Long
    abstract val title: String
    abstract val startDate: Date
    abstract val tvChannel: TvChannel
    abstract val hosts: List<Host>
    abstract val isOnAir: Boolean

    data class WithProductsDisplayedCount(
            override val id: Long,
            override val title: String,
            override val tvChannel: TvChannel,
            override val hosts: List<Host>,
            override val isOnAir: Boolean,
            override val startDate: Date,
            val totalProductsDisplayed: Int
    ) : TvShow()

    /**
     * Both URLs may be null, and showProducts has an unspecified element type, so readers must
     * cast its items.
     */
    data class WithVideoInformation(
            override val id: Long,
            override val title: String,
            override val tvChannel: TvChannel,
            override val hosts: List<Host>,
            override val isOnAir: Boolean,
            override val startDate: Date,
            val videoSourceUrl: String?,
            val videoPreviewImageUrl: String?,
            val showProducts: ArrayList<*>
    ) : TvShow()
}
