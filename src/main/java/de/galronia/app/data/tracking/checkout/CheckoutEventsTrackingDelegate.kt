/*
 * Turns checkout callbacks into analytics events. Each order-summary step (shipping, payment,
 * voucher, buy) adds per-item click info from the cache to the summary and passes it, with that
 * step's event name, to mapAndLogEvent. Checkout start and placed orders are instead mapped by
 * their own mappers and logged through logger, and a placed order is then also sent to AppsFlyer
 * as a purchase. A failed checkout step is recorded as an error event on a best-effort basis,
 * while a failure in the main tracking paths is logged and rethrown.
 */
package de.galronia.app.data.tracking.checkout

import app.tracking.appsflyer.PurchaseEventMapper
import cache.Cache
import app.checkout.handler.CheckoutEventHandler
import de.galronia.app.data.tracking.AdditionalProductItemTrackingInformationProvider
import de.galronia.app.data.tracking.appsflyer.AppsFlyerDataSource
import de.galronia.app.data.tracking.appsflyer.model.AppsFlyerTrackingEvent
import de.galronia.app.data.tracking.appsflyer.util.AppsFlyerEventLogger
import de.galronia.app.data.tracking.checkout.mapper.OrderSummaryTrackingPropertiesMapper
import de.galronia.app.data.tracking.common.EventsTracker
import de.galronia.app.data.tracking.common.TrackingEventLogger
import de.galronia.app.data.tracking.common.constant.TrackingEventName
import de.galronia.app.data.tracking.common.mapper.TrackingEventNameAndThrowableToTrackingEventMapper
import de.galronia.app.data.tracking.common.model.TrackingEvent
import de.galronia.app.data.tracking.ecommerce.purchase.mapper.OrderConfirmationTrackingEventMapper
import de.galronia.app.domain.basket.model.Basket
import de.galronia.app.domain.checkout.model.AdditionalProductTrackingInfo
import de.galronia.app.domain.checkout.model.ItemListInfo
import de.galronia.app.domain.checkout.model.OrderSummary
import de.galronia.app.domain.checkout.model.OrderSummaryAndAdditionalProductTrackingInfo
import de.galronia.app.domain.checkout.model.PlacedOrder
import logging.Logger
import tracking6.BasketTrackingMapper
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

/**
 * Serves as the checkout event handler, the events tracker, the AppsFlyer purchase logger and the
 * click-info provider at once, so each interface's members are backed by one of the constructor
 * dependencies.
 */
internal class CheckoutEventsTrackingDelegate(
    override val trackingEventLogger: TrackingEventLogger,
    private val appsFlyerDataSource: AppsFlyerDataSource,
    private val additionalProductItemTrackingInformationDataSource: Cache,
    private val basketAndAdditionalProductTrackingInfoListToTrackingPropertiesMapMapper: BasketTrackingMapper,
    private val orderSummaryAndAdditionalProductTrackingInfoToTrackingPropertiesMapMapper: OrderSummaryTrackingPropertiesMapper,
    private val placedOrderAndAdditionalProductTrackingInfoToOrderConfirmationTrackingEventMapper: OrderConfirmationTrackingEventMapper,
    private val placedOrderToAppsFlyerTrackingEventMapper: PurchaseEventMapper,
    private val trackingEventNameAndThrowableToTrackingEventMapper: TrackingEventNameAndThrowableToTrackingEventMapper
) : CheckoutEventHandler,
    EventsTracker,
    AppsFlyerEventLogger<PlacedOrder, AppsFlyerTrackingEvent.Purchase>,
    AdditionalProductItemTrackingInformationProvider {
    /**
     * Alias for the constructor's trackingEventLogger; every event built in this class is logged
     * through it.
     */
    val logger: TrackingEventLogger
        get() = trackingEventLogger

    /**
     * Exposes the constructor's AppsFlyer data source under the name the implemented interface
     * requires.
     */
    override val tracker: AppsFlyerDataSource
        get() = appsFlyerDataSource

    /**
     * The click-info cache, exposed under the name the provider interface requires; the per-item
     * tracking info looked up in this class is read through the provider.
     */
    override val productClickCache: Cache
        get() = additionalProductItemTrackingInformationDataSource

    /**
     * A failure reported here is recorded under the payment-info event name, the same name
     * sendOrderSummary uses for its success event.
     */
    override suspend fun handleError(e: Throwable) {
        trackHttpErrorWith(TrackingEventName.CHECKOUT_PAYMENT_INFO, e)
    }

    /**
     * A retry failure is recorded under the voucher-redeem name, paired with notifyOrderSummary.
     */
    override suspend fun handleRetryError(e: Throwable) {
        trackHttpErrorWith(TrackingEventName.CHECKOUT_VOUCHER_REDEEM, e)
    }

    override suspend fun sendOrderSummary(orderSummary: OrderSummary) {
        mapAndLogEvent(
            orderSummaryAndAdditionalProductTrackingInfoToTrackingPropertiesMapMapper,
            orderSummary.toOrderSummaryAndAdditionalProductTrackingInfo(),
            TrackingEventName.CHECKOUT_PAYMENT_INFO,
        )
    }

    override suspend fun trackPlacedOrder(placedOrder: PlacedOrder) {
        // Looked up before the try block, so a failure here propagates without the "Could not
        // track order confirmation" log entry.
        val additionalProductTrackingInfoList = AdditionalProductItemTrackingInformationProvider.getAdditionalProductTrackingInfoListForOrder(this, placedOrder)
        try {
            val trackingEvent = placedOrderAndAdditionalProductTrackingInfoToOrderConfirmationTrackingEventMapper.map(
                OrderConfirmationTrackingEventMapper.PlacedOrderAndAdditionalProductTrackingInfo(
                    placedOrder,
                    additionalProductTrackingInfoList,
                )
            )
            logger.logTrackingEvent(trackingEvent)
        } catch (exception: Throwable) {
            // Only propagates cancellation if this coroutine itself was cancelled
            if (exception is CancellationException) coroutineContext.ensureActive()
            Logger.e(exception, "Could not track order confirmation")
            throw exception
        }
        // Reached only when the confirmation event was logged, because the catch block always
        // rethrows; a failed confirmation therefore also skips the AppsFlyer purchase event.
        logAppsFlyerEvent(placedOrder)
    }

    override suspend fun trackOrderSummary(orderSummary: OrderSummary) {
        mapAndLogEvent(
            orderSummaryAndAdditionalProductTrackingInfoToTrackingPropertiesMapMapper,
            orderSummary.toOrderSummaryAndAdditionalProductTrackingInfo(),
            TrackingEventName.CHECKOUT_SHIPPING_INFO,
        )
    }

    override suspend fun trackBasket(basket: Basket) {
        // Click info is collected from the basket here and then passed to the shared mapping and
        // logging helper under the checkout-begin name.
        val additionalProductTrackingInfoList = AdditionalProductItemTrackingInformationProvider.getAdditionalProductTrackingInfoList(this, basket)
        createAndTrackEvent(
            basket = basket,
            eventName = TrackingEventName.CHECKOUT_BEGIN,
            additionalProductTrackingInfoList = additionalProductTrackingInfoList,
        )
    }

    /**
     * Maps a placed order into the AppsFlyer purchase event type that this class's logger
     * interface is parameterised with.
     */
    override suspend fun buildTrackingEvent(orderData: PlacedOrder): AppsFlyerTrackingEvent.Purchase =
        placedOrderToAppsFlyerTrackingEventMapper.map(orderData)

    override suspend fun notifyOrderSummary(orderSummary: OrderSummary) {
        mapAndLogEvent(
            orderSummaryAndAdditionalProductTrackingInfoToTrackingPropertiesMapMapper,
            orderSummary.toOrderSummaryAndAdditionalProductTrackingInfo(),
            TrackingEventName.CHECKOUT_VOUCHER_REDEEM,
        )
    }

    override suspend fun emitOrderSummary(orderSummary: OrderSummary) {
        mapAndLogEvent(
            orderSummaryAndAdditionalProductTrackingInfoToTrackingPropertiesMapMapper,
            orderSummary.toOrderSummaryAndAdditionalProductTrackingInfo(),
            TrackingEventName.CHECKOUT_BUY,
        )
    }

    /**
     * A failure reported here is recorded under the buy event name, paired with emitOrderSummary.
     */
    override suspend fun handleFailure(error: Throwable) {
        trackHttpErrorWith(TrackingEventName.CHECKOUT_BUY, error)
    }

    private suspend fun createAndTrackEvent(
        basket: Basket,
        eventName: TrackingEventName,
        additionalProductTrackingInfoList: List<AdditionalProductTrackingInfo>,
    ) {
        try {
            val trackingParams = basketAndAdditionalProductTrackingInfoListToTrackingPropertiesMapMapper.map(
                BasketTrackingMapper.BasketCreatorIdsAndListProperties(
                    basket,
                    additionalProductTrackingInfoList,
                ),
            )
            // Null property values are dropped, which makes the !! unable to fail; for example
            // {"price" to 9.99, "coupon" to null} becomes {"price" to 9.99}.
            val trackingEvent = TrackingEvent(eventName.value, trackingParams.filterValues { it != null }.mapValues { it.value!! })
            logger.logTrackingEvent(trackingEvent)
        } catch (exception: Throwable) {
            // Only propagates cancellation if this coroutine itself was cancelled
            if (exception is CancellationException) coroutineContext.ensureActive()
            // Reached by every other failure, including a CancellationException that did not come
            // from cancelling this coroutine; it is logged and then rethrown unchanged, so the
            // caller still sees the original error.
            Logger.e(exception, "Could not track ${eventName.value}")
            throw exception
        }
    }

    private suspend fun OrderSummary.toOrderSummaryAndAdditionalProductTrackingInfo(): OrderSummaryAndAdditionalProductTrackingInfo {
        // Keyed by base SKU (the mapper looks items up by it), so two items of one base SKU leave only the last one's info. An item
        // whose variant SKU has no cached click info still gets an entry, with every field null.
        val additionalProductTrackingInfoMap = items.associateBy(
            keySelector = { order -> order.baseSku },
            valueTransform = { order -> getAdditionalProductTrackingInfoByVariantSku(order.sku) },
        )
        // The enriched summary keeps the original summary together with the base-SKU map built
        // above.
        return OrderSummaryAndAdditionalProductTrackingInfo(this, additionalProductTrackingInfoMap)
    }

    /**
     * Best effort: apart from cancellation of this coroutine, a failure while mapping or logging
     * the error event is only logged and never reaches the caller, so error reporting cannot mask
     * the original error.
     */
    private suspend fun trackHttpErrorWith(eventName: TrackingEventName, error: Throwable) {
        // runCatching also catches CancellationException, so cancellation has to be checked again
        // in onFailure.
        runCatching {
            trackingEventNameAndThrowableToTrackingEventMapper.mapToTrackingEvent(
                trackingEventName = eventName,
                throwable = error,
            ).also(logger::logTrackingEvent)
        }.onFailure {
            // If this coroutine has been cancelled, ensureActive throws and the cancellation
            // reaches the caller; any other failure, including a foreign CancellationException, is
            // only logged and swallowed.
            if (it is CancellationException) coroutineContext.ensureActive()
            Logger.e(it, "Failed to track http error for event: ${eventName.value}")
        }
    }
}
