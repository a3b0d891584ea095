/*
 * Turns product, cart, wishlist and stock-reminder interactions into named tracking events for the
 * general event logger, plus an add-to-cart event for AppsFlyer. Most methods run a runCatching
 * chain: map the input to product properties, turn those into a key-value map, drop null values,
 * wrap the map in a TrackingEvent, then log the event on success or write a log line on failure.
 * The wishlist methods share one private chain that differs only by event name and optional cached
 * click information. The HTTP-error method instead rethrows any failure to its caller.
 */
package de.galronia.app.data.tracking.product

import app.tracking.cache.ProductClickCacheTrackingInformation
import cache.Cache
import de.galronia.app.data.tracking.amplitude.constant.CartPropertyKey
import de.galronia.app.data.tracking.appsflyer.AppsFlyerDataSource
import de.galronia.app.data.tracking.appsflyer.model.AppsFlyerTrackingEvent
import de.galronia.app.data.tracking.appsflyer.util.AppsFlyerEventLogger
import de.galronia.app.data.tracking.common.TrackingEventLogger
import de.galronia.app.data.tracking.common.constant.TrackingEventName
import de.galronia.app.data.tracking.common.mapper.TrackingEventNameAndThrowableToTrackingEventMapper
import de.galronia.app.data.tracking.common.model.TrackingEvent
import de.galronia.app.domain.tracking.product.model.ProductTrackingInfo
import de.galronia.app.domain.tracking.product.usecase.TrackRenreZoUseCase
import de.galronia.app.domain.wishlist.model.WishListItem
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import logging.Logger
import app.product.tracking.ProductPropertyMapper
import app.product.tracking.ProductPropertyMapper.Companion.mapTracking
import app.product.tracking.WishListAddToCartMapper
import app.tracking.mapper5.ProductPropertiesMapper
import tracking3.PageEvent
import app.wishlist.tracking.WishListItemPropertyMapper

/**
 * Acts as an AppsFlyerEventLogger for wish-list items by supplying the AppsFlyer source as tracker
 * and the add-to-cart mapper as event builder.
 */
internal class ProductItemEventsTrackingDelegate(
    private val appsFlyerDataSource: AppsFlyerDataSource,
    private val trackingEventLogger: TrackingEventLogger,
    private val productTrackingInfoCreatorIdPageOriginAndListInfoAndVoucherCodeToProductPropertyMapper: ProductPropertyMapper,
    private val productPropertyToMapMapper: ProductPropertiesMapper,
    private val wishListItemAndProductClickCacheTrackingInformationToProductPropertyMapper: WishListItemPropertyMapper,
    private val wishListItemToAppsFlyerTrackingEventMapper: WishListAddToCartMapper,
    private val tracingEventNameAndThrowableToTrackingEventMapper: TrackingEventNameAndThrowableToTrackingEventMapper,
    private val additionalProductItemTrackingInformationDataSource: Cache
) : AppsFlyerEventLogger<WishListItem, AppsFlyerTrackingEvent.AddToCart> {

    suspend fun trackContinueShopping(
        info: ProductTrackingInfo,
        id: String,
        revenue: Double
    ) {
        // A failure at any step skips the later mapCatching steps and reaches onFailure. Only the
        // mapping is guarded, so an exception from logTrackingEvent inside onSuccess propagates to
        // the caller. ID and REVENUE are added with +, so they replace any same-named keys from
        // the property map.
        runCatching {
            productTrackingInfoCreatorIdPageOriginAndListInfoAndVoucherCodeToProductPropertyMapper.mapTracking(info)
        }.mapCatching { trackingProps ->
            productPropertyToMapMapper.map(trackingProps)
        }.mapCatching { trackingKeys ->
            trackingKeys + mapOf(
                CartPropertyKey.ID.value to id,
                CartPropertyKey.REVENUE.value to revenue
            )
        }.mapCatching { trackingKeys ->
            TrackingEvent("cart_continue_shopping", trackingKeys.filterValues { it != null }.mapValues { it.value!! })
        }.onFailure {
            // The failure is logged without its throwable, unlike the other chains, which pass it
            // to Logger.error.
            Logger.log(
                "Could not create cart_continue_shopping from $info, $id," +
                        " and $revenue"
            )
        }.onSuccess { event ->
            trackingEventLogger.logTrackingEvent(event)
        }
    }

    suspend fun trackRemoveFromWishlistHttpError(throwable: Throwable) {
        // The context is captured once so that every catch block checks the same job.
        val context = coroutineContext
        // Cancellation is rethrown only while the coroutine is no longer active
        val eventResult: Result<TrackingEvent> = try {
            Result.success(
                tracingEventNameAndThrowableToTrackingEventMapper.mapToTrackingEvent(
                    TrackingEventName.PRODUCT_REMOVE_FROM_WISHLIST, throwable
                )
            )
        } catch (exception: Throwable) {
            if (exception is CancellationException) {
                // ensureActive throws when the job was cancelled, so a real cancellation stops
                // here. A CancellationException raised while the job is still active is kept as an
                // ordinary failure.
                context.ensureActive()
            }
            Result.failure(exception)
        }
        // Logging is attempted only when mapping succeeded; otherwise the mapping failure is
        // carried forward.
        val logResult: Result<Unit> = if (eventResult.isSuccess) {
            try {
                trackingEventLogger.logTrackingEvent(eventResult.getOrThrow())
                Result.success(Unit)
            } catch (exception: Throwable) {
                if (exception is CancellationException) {
                    context.ensureActive()
                }
                Result.failure(exception)
            }
        } else {
            val error = eventResult.exceptionOrNull()
            if (error is CancellationException) {
                context.ensureActive()
            }
            // Falls back to an IllegalStateException so the failure always carries a non-null
            // cause.
            Result.failure(error ?: IllegalStateException("Current state is failure without exception!"))
        }
        if (logResult.exceptionOrNull() is CancellationException) {
            context.ensureActive()
        }
        // Any remaining failure, whether from mapping or logging, is thrown to the caller; on
        // success this returns Unit.
        logResult.getOrThrow()
    }

    /**
     * Shared by the wishlist methods. info is null for added and updated items and comes from the
     * click cache for add-to-basket.
     */
    private suspend fun trackWishListItemEventWith(
        wishListItem: WishListItem,
        eventName: TrackingEventName,
        info: ProductClickCacheTrackingInformation?
    ) {
        // Null-valued properties are dropped before the event is built, e.g. {sku=A, list=null}
        // becomes {sku=A}, so the event map holds no nulls. Mapping failures go to Logger.error
        // together with their throwable.
        runCatching {
            WishListItemPropertyMapper.WishListItemAndProductClickCacheTrackingInformation(wishListItem, info)
        }.mapCatching { wishListItemAndCacheInfo ->
            wishListItemAndProductClickCacheTrackingInformationToProductPropertyMapper.map(wishListItemAndCacheInfo)
        }.mapCatching { trackingProps ->
            productPropertyToMapMapper.map(trackingProps)
        }.mapCatching { trackingKeys ->
            TrackingEvent(eventName.value, trackingKeys.filterValues { it != null }.mapValues { it.value!! })
        }.onFailure { throwable ->
            Logger.error(throwable, "Could not track ${eventName.value} from $wishListItem")
        }.onSuccess { event ->
            trackingEventLogger.logTrackingEvent(event)
        }
    }

    suspend fun trackWishListItemAdded(wishListItem: WishListItem) {
        // Uses the shared chain with no cached click information.
        trackWishListItemEventWith(
            wishListItem, TrackingEventName.PRODUCT_REMOVE_FROM_WISHLIST, null
        )
    }

    /**
     * Exposes the injected AppsFlyer source as the tracker that AppsFlyerEventLogger requires.
     */
    override val tracker: AppsFlyerDataSource get() = appsFlyerDataSource

    suspend fun trackAddWishListItemToBasket(wishListItem: WishListItem) {
        // Looks up cached click information by variant SKU. The result may be null, which the
        // shared chain accepts.
        val info = additionalProductItemTrackingInformationDataSource.find(wishListItem.variantSku)
        trackWishListItemEventWith(wishListItem, TrackingEventName.ADD_TO_CART, info)
        // Runs after the general event. The shared chain catches its own mapping errors, so a
        // mapping failure there does not stop this AppsFlyer call.
        logAppsFlyerEvent(wishListItem)
    }

    /**
     * Builds the AddToCart event for AppsFlyerEventLogger directly from the wish-list item.
     */
    override suspend fun buildTrackingEvent(
        wishListItem: WishListItem
    ): AppsFlyerTrackingEvent.AddToCart = wishListItemToAppsFlyerTrackingEventMapper.map(wishListItem)

    suspend fun trackRenreZo(input: TrackRenreZoUseCase.ProductTrackingInfoAndRenreZoTrackingEventLocation) {
        runCatching {
            productTrackingInfoCreatorIdPageOriginAndListInfoAndVoucherCodeToProductPropertyMapper
                .mapTracking(input.productTrackingInfo)
        }.mapCatching { trackingProps ->
            productPropertyToMapMapper.map(trackingProps)
        }.mapCatching { trackingKeys ->
            val eventName = when (input.renreZoTrackingEventLocation) {
                // Each event location picks its own stock-reminder event name. The rest of the
                // chain matches trackContinueShopping, without the cart keys.
                PageEvent.View -> "product_stock_reminder_view"

                PageEvent.Request -> "product_stock_reminder_request"
            }
            TrackingEvent(eventName, trackingKeys.filterValues { it != null }.mapValues { it.value!! })
        }.onSuccess { event ->
            trackingEventLogger.logTrackingEvent(event)
        }.onFailure { throwable ->
            Logger.error(throwable, "Could not create ${input.productTrackingInfo}")
        }
    }

    suspend fun trackWishListItemUpdated(wishListItem: WishListItem) {
        // Like the added case, this passes no cached click information.
        trackWishListItemEventWith(
            wishListItem, TrackingEventName.PRODUCT_UNDO_REMOVE_FROM_WISHLIST, null
        )
    }
}
