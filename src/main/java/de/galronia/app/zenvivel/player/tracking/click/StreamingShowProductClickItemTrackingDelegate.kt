/*
 * Sends a player list-click tracking event for a product picked from the show's product set.
 * trackProductClick reads the player's elapsed seconds, finds the product by base SKU in products,
 * and reads the cached show. It passes these to buildTrackingParameters and hands the result to
 * the use case. Any failure on the way is logged and swallowed, so callers never see an exception
 * and no event is sent.
 */
package de.galronia.app.zenvivel.player.tracking.click

import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.zenvivel.common.model.StreamType
import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import logging.Logger
import app.domain.zenvivel.SocialLiveShowRepository
import common.ElapsedTimer

/**
 *   Tracks products clicked on the **player** for the show cached in [streamingShowRepository]
 *
 *   Submit tracking form using [trackListClickUseCase]
 *
 */
class StreamingShowProductClickItemTrackingDelegate(
    private val trackListClickUseCase: TrackListClickUseCase.Products,
    private val playerElapsedTimeCalculator: ElapsedTimer,
    private val streamingShowRepository: SocialLiveShowRepository,
) {

    /**
     * Kept in insertion order, because mutableSetOf is a LinkedHashSet, so a product's index here
     * is the zero-based position reported in tracking and the set's size is the item count.
     */
    val products = mutableSetOf<Product>()

    suspend fun trackProductClick(
        productId: Long,
        streamType: StreamType,
        productOrigin: StreamingProductOrigin
    ) {
        try {
            // Get current player elapsed time:
            val elapsedTimeSeconds = playerElapsedTimeCalculator.getElapsedSeconds()

            // Matches on base SKU. If no product matches, position is -1 and elementAt below
            // throws, which the catch turns into a log entry with nothing tracked.
            val position = products.indexOfFirst { it.sku.baseSku == productId }

            val product = products.elementAt(position)

            val show =
                streamingShowRepository.getShow() ?: throw IllegalArgumentException("Cached show cannot be null")

            val trackingParameters = buildTrackingParameters(
                productOrigin,
                product to position,
                elapsedTimeSeconds,
                show,
                streamType
            )

            trackListClickUseCase.execute(trackingParameters)
        } catch (t: Throwable) {
            Logger.e(t, "Could not track Stream Show Player Product item click")
        }
    }

    private fun buildTrackingParameters(
        productOrigin: StreamingProductOrigin,
        productToPosition: Pair<Product, Int>,
        elapsedTimeSeconds: Long,
        show: Show,
        streamType: StreamType,
    ): ListClickTrackingParameters.Player {

        val productSize = products.size
        val (product, position) = productToPosition
        val creatorId = show.creator.id

        // Both origins carry the same fields and only the parameter subtype differs. For example,
        // the third of five products clicked in the drawer gives ProductDrawer with position 2 and
        // itemCount 5.
        return when (productOrigin) {
            StreamingProductOrigin.PRODUCT_DRAWER -> ListClickTrackingParameters.Player.ProductDrawer(
                show = show,
                elapsedTimeInSeconds = elapsedTimeSeconds,
                type = streamType,
                product = product,
                itemCount = productSize,
                position = position,
                creatorId = creatorId
            )

            StreamingProductOrigin.HIGHLIGHTED -> ListClickTrackingParameters.Player.Highlighted(
                show = show,
                elapsedTimeInSeconds = elapsedTimeSeconds,
                type = streamType,
                product = product,
                itemCount = productSize,
                position = position,
                creatorId = creatorId
            )
        }
    }
}
