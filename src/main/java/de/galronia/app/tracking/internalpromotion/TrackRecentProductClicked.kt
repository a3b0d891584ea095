/*
 * Turns a product's tracking string into a click event for the home screen's recently viewed list.
 * The string is decoded as JSON into a Product. That product, together with the list's item count
 * and the clicked position, becomes RecentlyViewed list-click parameters, which go to the view
 * model's click use case. As a no-argument suspend function, an instance can be built up front and
 * run later.
 */
package de.galronia.app.tracking.internalpromotion

import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.serialization.json.Json
import logging.Logger

/**
 * Suspend action that records a click in the recently viewed list. Every failure other than
 * cancellation is logged and never reaches the caller.
 */
internal class TrackRecentProductClicked(
    private val itemCount: Int,
    private val position: Int,
    private val productTrackingInfo: String?,
    private val model: InternalPromotionViewModel,
) : suspend () -> Unit {
    override suspend fun invoke() {
        try {
            // A null string is turned into an IllegalArgumentException, and malformed JSON throws
            // while decoding; both are caught below, so no event is sent for that click.
            val product = productTrackingInfo
                ?.let { Json.decodeFromString(Product.serializer(), it) }
                ?: throw IllegalArgumentException("Invalid productTrackingInfo!")
            val listClickTrackingParameters = ListClickTrackingParameters.WithProductInformation.Home.RecentlyViewed(
                itemCount = itemCount,
                position = position,
                product = product,
            )
            model.trackProductListClickUseCase.execute(
                listClickTrackingParameters,
            )
        } catch (cancellation: CancellationException) {
            // Rethrown so the caller's coroutine still stops when it is cancelled, instead of the
            // cancellation being logged like an ordinary failure.
            throw cancellation
        } catch (throwable: Throwable) {
            Logger.e(
                throwable,
                "Failed to track recent product clicked!",
            )
        }
    }
}
