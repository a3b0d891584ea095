/*
 * Item data for a basket change: SKU, previous SKU, quantity, and optional tracking source and
 * stream id.
 */
package de.galronia.app.domain.basket.model

import de.galronia.app.domain.common.model.TrackingSource

data class BasketItemUpstream(
    val sku: Long,
    val previousSku: Long,
    val quantity: Int,
    val trackingSource: TrackingSource?,
    val streamId: String?,
) {
    /**
     * Sets previousSku to sku, so passing sku 42 yields previousSku 42; streamId defaults to null.
     */
    constructor(
        sku: Long,
        quantity: Int,
        trackingSource: TrackingSource?,
        streamId: String? = null,
    ) : this(sku, sku, quantity, trackingSource, streamId)
}
