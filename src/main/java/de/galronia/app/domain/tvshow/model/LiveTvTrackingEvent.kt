/*
 * Models live TV tracking events as a sealed hierarchy in which every event carries the TV player
 * tracking info.
 */
package de.galronia.app.domain.tvshow.model

import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.tracking.livetv.model.TvPlayerTrackingInfo

sealed class LiveTvTrackingEvent {
    abstract val tvTrackingInformation: TvPlayerTrackingInfo

    /**
     * Event pairing the player tracking info with the viewed product.
     */
    data class ProductView(
            override val tvTrackingInformation: TvPlayerTrackingInfo,
            val product: Product
    ) : LiveTvTrackingEvent()
}
