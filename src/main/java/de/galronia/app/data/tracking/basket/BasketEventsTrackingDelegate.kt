/*
 * Turns basket operations into tracking events. Each overridden operation passes the basket and a
 * fixed event name to createAndTrackEvent. That method maps them through the injected
 * BasketTrackingMapper into a property map, drops null values and hands the result to the
 * TrackingEventLogger. Only trackCartOpen also supplies per-product tracking info, obtained from
 * the AdditionalProductItemTrackingInformationProvider helper.
 */
package de.galronia.app.data.tracking.basket

import app.basket2.BasketOperations
import de.galronia.app.domain.checkout.model.AdditionalProductTrackingInfo
import cache.Cache
import de.galronia.app.data.tracking.AdditionalProductItemTrackingInformationProvider
import de.galronia.app.data.tracking.common.EventsTracker
import de.galronia.app.data.tracking.common.TrackingEventLogger
import de.galronia.app.data.tracking.common.constant.TrackingEventName
import de.galronia.app.data.tracking.common.model.TrackingEvent
import de.galronia.app.domain.basket.model.Basket
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import logging.Logger
import tracking6.BasketTrackingMapper

internal class BasketEventsTrackingDelegate(
    override val trackingEventLogger: TrackingEventLogger,
    private val additionalProductItemTrackingInformationDataSource: Cache,
    private val basketAndAdditionalProductTrackingInfoListToTrackingPropertiesMapMapper: BasketTrackingMapper
) : BasketOperations, EventsTracker, AdditionalProductItemTrackingInformationProvider {
    /**
     * This exposes the cache under the name the implemented interface requires.
     */
    override val productClickCache: Cache
        get() = additionalProductItemTrackingInformationDataSource

    /**
     * Mapping and logging run inside runCatching, and any failure is logged with the event name.
     * getOrThrow then rethrows it, so callers still see every error. additionalInfos stays null
     * unless the caller supplies it.
     */
    private suspend fun createAndTrackEvent(
        basket: Basket,
        eventName: TrackingEventName,
        additionalInfos: List<AdditionalProductTrackingInfo>? = null
    ) {
        runCatching {
            val basketTrackingInput = BasketTrackingMapper.BasketCreatorIdsAndListProperties(
                basket,
                additionalInfos
            )
            val basketTrackingProps =
                basketAndAdditionalProductTrackingInfoListToTrackingPropertiesMapMapper.map(basketTrackingInput)
            // Null-valued properties are dropped before the non-null assertion, so the !! cannot
            // throw here. For example, {price=9.99, coupon=null} becomes {price=9.99}.
            val event = TrackingEvent(eventName.value, basketTrackingProps.filterValues { it != null }.mapValues { it.value!! })
            trackingEventLogger.logTrackingEvent(event)
        }.onFailure { error ->
            // A cancellation of this coroutine itself is rethrown instead of being logged
            if (error is CancellationException) coroutineContext.ensureActive()
            // Reached for ordinary errors, and also for a CancellationException while this
            // coroutine is still active, because ensureActive only throws once the coroutine is
            // cancelled.
            Logger.e(error, "Could not track ${eventName.value}")
        }.getOrThrow()
    }

    override suspend fun updateBasket(basket: Basket) = createAndTrackEvent(
        basket = basket,
        eventName = TrackingEventName.CART_DECREASE_QUANTITY
    )

    override suspend fun refreshBasket(basket: Basket) = createAndTrackEvent(
        basket = basket,
        eventName = TrackingEventName.CART_PRODUCT_REMOVE
    )

    override suspend fun trackCartOpen(basket: Basket) {
        // Only this operation gathers per-product info. The provider helper is called with this
        // delegate as its first argument.
        val additionalInfos = AdditionalProductItemTrackingInformationProvider.getAdditionalProductTrackingInfoList(this, basket)
        createAndTrackEvent(
            basket = basket,
            eventName = TrackingEventName.CART_OPEN,
            additionalInfos = additionalInfos
        )
    }

    override suspend fun clearBasket(basket: Basket) = createAndTrackEvent(
        basket = basket,
        eventName = TrackingEventName.CART_INCREASE_QUANTITY
    )
}
