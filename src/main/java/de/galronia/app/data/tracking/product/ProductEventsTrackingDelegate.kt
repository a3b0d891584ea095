/*
 * Sends product-related tracking events: each reporter callback builds a product property from the
 * tracking info, optionally enriched with data looked up by selected variant SKU and the current
 * list info, and hands it to the event logging path. Product events go through trackProductEvent,
 * which maps info to a property and passes it to mapAndLogEvent, while voucher interactions go
 * through trackVoucherEvent, which builds a flat map and logs an "interaction" event directly.
 * Add-to-cart also logs an AppsFlyer event built by buildTrackingEvent. Each tracking helper
 * catches its own failures and logs them, so the callbacks return normally even when mapping or
 * logging throws.
 */
package de.galronia.app.data.tracking.product

import app.product.tracking.AddToCartEventMapper
import app.product.tracking.ProductPropertyMapper
import app.product.tracking.UndoRemoveWishListMapper
import app.tracking.mapper5.ProductPropertiesMapper
import app.wishlist.tracking2.ProductTrackingReporter
import cache.Cache
import de.galronia.app.data.tracking.AdditionalProductItemTrackingInformationProvider
import de.galronia.app.data.tracking.amplitude.constant.InteractionPropertyKey.COMPONENT
import de.galronia.app.data.tracking.amplitude.constant.InteractionPropertyKey.TYPE
import de.galronia.app.data.tracking.appsflyer.AppsFlyerDataSource
import de.galronia.app.data.tracking.appsflyer.model.AppsFlyerTrackingEvent
import de.galronia.app.data.tracking.appsflyer.util.AppsFlyerEventLogger
import de.galronia.app.data.tracking.click.model.ListInfo
import de.galronia.app.data.tracking.common.EventsTracker
import de.galronia.app.data.tracking.common.TrackingEventLogger
import de.galronia.app.data.tracking.common.constant.TrackingEventName
import de.galronia.app.data.tracking.common.constant.TrackingEventName.ADD_TO_CART
import de.galronia.app.data.tracking.common.constant.TrackingEventName.ADD_TO_WISHLIST
import de.galronia.app.data.tracking.common.constant.TrackingEventName.PRODUCT_PAGE_VIEW
import de.galronia.app.data.tracking.common.constant.TrackingEventName.PRODUCT_REMOVE_FROM_WISHLIST
import de.galronia.app.data.tracking.common.constant.TrackingEventName.PRODUCT_SHAKE
import de.galronia.app.data.tracking.common.mapper.TrackingEventNameAndThrowableToTrackingEventMapper
import de.galronia.app.data.tracking.common.model.TrackingEvent
import de.galronia.app.data.tracking.datasource.AmplitudeTrackingDataSource
import de.galronia.app.domain.tracking.product.model.ProductTrackingInfo
import de.galronia.app.domain.tracking.product.model.ProductTrackingInfoAndVoucherCode
import de.galronia.app.domain.wishlist.model.WishListError
import logging.Logger

/**
 * Fulfils the product reporter contract by sharing one cache, one AppsFlyer source and one
 * Amplitude source across all callbacks.
 */
internal class ProductEventsTrackingDelegate(
    override val trackingEventLogger: TrackingEventLogger,
    override val tracker: AppsFlyerDataSource,
    private val additionalProductItemTrackingInformationDataSource: Cache,
    private val productTrackingInfoCreatorIdPageOriginAndListInfoAndVoucherCodeToProductPropertyMapper: ProductPropertyMapper,
    private val productPropertyToMapMapper: ProductPropertiesMapper,
    private val productTrackingInfoToAppsFlyerTrackingEventMapper: AddToCartEventMapper,
    private val trackingEventNameAndThrowableToTrackingEventMapper: TrackingEventNameAndThrowableToTrackingEventMapper,
    private val wishListErrorToTrackingEventNameMapper: UndoRemoveWishListMapper,
    private val amplitudeTrackingDataSource: AmplitudeTrackingDataSource
) : ProductTrackingReporter,
    EventsTracker,
    AppsFlyerEventLogger<ProductTrackingInfo, AppsFlyerTrackingEvent.AddToCart>,
    AdditionalProductItemTrackingInformationProvider {
    /**
     * Exposes the injected cache under the name the additional-information provider contract
     * expects.
     */
    override val productClickCache: Cache get() = additionalProductItemTrackingInformationDataSource

    override suspend fun onProductViewed(info: ProductTrackingInfo) {
        trackProductEvent(PRODUCT_REMOVE_FROM_WISHLIST, info)
    }

    override suspend fun onProductAddedToCart(info: ProductTrackingInfo) {
        trackProductEvent(PRODUCT_SHAKE, info)
    }

    /**
     * The Amplitude event is tracked before the AppsFlyer one, and because trackProductEvent
     * swallows its own errors, logAppsFlyerEvent still runs when that first step fails.
     */
    override suspend fun trackProductAddToCart(info: ProductTrackingInfo) {
        val additionalInfo = getProductClickCacheTrackingInformationByVariantSku(info.selectedVariantSku)
        // Reads the list info as it stands at call time; a later change to the state does not
        // affect this event.
        val listInfo = amplitudeTrackingDataSource.listInfoState.value
        trackProductEvent(ADD_TO_CART, info, additionalInfo?.creatorId, additionalInfo?.postId, additionalInfo?.productListPageOrigin, listInfo)
        logAppsFlyerEvent(info)
    }

    override suspend fun onProductShared(info: ProductTrackingInfo) {
        trackVoucherEvent(info, "voucher_info_pdp", "Details")
    }

    /**
     * Unlike add-to-cart and add-to-wishlist, no postId is passed here, so that property stays
     * null for page views.
     */
    override suspend fun trackProductDetailPage(info: ProductTrackingInfoAndVoucherCode) {
        val (productTrackingInfo, voucherCode) = info
        val additionalProductItemTrackingInformation =
            additionalProductItemTrackingInformationDataSource.find(productTrackingInfo.selectedVariantSku)
        val listInfo = amplitudeTrackingDataSource.listInfoState.value
        trackProductEvent(
            PRODUCT_PAGE_VIEW,
            productTrackingInfo,
            creatorId = additionalProductItemTrackingInformation?.creatorId,
            pageOrigin = additionalProductItemTrackingInformation?.productListPageOrigin,
            listInfo = listInfo,
            voucherCode = voucherCode
        )
    }

    override suspend fun onProductSelected(info: ProductTrackingInfo) {
        trackVoucherEvent(info, "voucher_info_pdp", "Copy")
    }

    /**
     * Looks up creator, post and page origin directly in the cache by the selected variant SKU; a
     * cache miss leaves all three null and the event is still sent.
     */
    override suspend fun trackAddToWishList(info: ProductTrackingInfo) {
        val additionalInfo = additionalProductItemTrackingInformationDataSource.find(info.selectedVariantSku)
        val listInfo = amplitudeTrackingDataSource.listInfoState.value
        trackProductEvent(
            ADD_TO_WISHLIST,
            info,
            additionalInfo?.creatorId,
            additionalInfo?.postId,
            additionalInfo?.productListPageOrigin,
            listInfo
        )
    }

    /**
     * The error decides the event name through the mapper, and its throwable is attached to the
     * logged event.
     */
    override suspend fun trackWishlistError(error: WishListError) {
        val eventName: TrackingEventName = wishListErrorToTrackingEventNameMapper.map(error)
        trackingEventLogger.logTrackingEvent(trackingEventNameAndThrowableToTrackingEventMapper.mapToTrackingEvent(eventName, error.throwable))
    }

    /**
     * Supplies the AddToCart event for the AppsFlyerEventLogger contract by delegating entirely to
     * the injected mapper.
     */
    override suspend fun buildTrackingEvent(info: ProductTrackingInfo): AppsFlyerTrackingEvent.AddToCart =
        productTrackingInfoToAppsFlyerTrackingEventMapper.map(info)

    /**
     * Builds the property map with every optional field (creator, post, page origin, list info,
     * voucher code) set to null, so only the tracking info itself contributes values.
     */
    private suspend fun toProductPropertyMap(info: ProductTrackingInfo): Map<String, Any?> {
        return info.run {
            val property = productTrackingInfoCreatorIdPageOriginAndListInfoAndVoucherCodeToProductPropertyMapper.map(ProductPropertyMapper.ProductTrackingInfoCreatorIdPageOriginAndListInfoAndVoucherCode(info, null, null, null, null, null))
            productPropertyToMapMapper.map(property)
        }
    }

    /**
     * All optional arguments default to null, which lets callers pass only the enrichment they
     * have.
     */
    private suspend fun trackProductEvent(
        eventName: TrackingEventName,
        info: ProductTrackingInfo,
        creatorId: String? = null,
        postId: String? = null,
        pageOrigin: String? = null,
        listInfo: ListInfo? = null,
        voucherCode: String? = null
    ) {
        runCatching {
            val productProperty =
                productTrackingInfoCreatorIdPageOriginAndListInfoAndVoucherCodeToProductPropertyMapper.map(
                    ProductPropertyMapper.ProductTrackingInfoCreatorIdPageOriginAndListInfoAndVoucherCode(info, creatorId, postId, pageOrigin, listInfo, voucherCode)
                )
            mapAndLogEvent(productPropertyToMapMapper, productProperty, eventName)
        }.onFailure {
            // Only a warning with the event name and info is logged; the throwable itself is not
            // passed to the logger.
            Logger.errorLogger.warn("Could not track $eventName with $info")
        }
    }

    private suspend fun trackVoucherEvent(info: ProductTrackingInfo, component: String, type: String) {
        // With Kotlin map addition, a later map wins on a duplicate key, so consent properties
        // override the component and type entries, which in turn override product properties.
        runCatching {
            // Product properties plus the interaction details and the current consent properties
            (toProductPropertyMap(info) + mapOf(COMPONENT.value to component, TYPE.value to type) +
                (amplitudeTrackingDataSource.consentProperties ?: emptyMap()))
                .run {
                    // Null values are dropped before the non-null assertion, so the assertion
                    // cannot fail; for example, a map of "component" to "voucher_info_pdp" and a
                    // null-valued key keeps only the component entry.
                    trackingEventLogger.logTrackingEvent(TrackingEvent("interaction", filterValues { it != null }.mapValues { it.value!! }))
                }
        }.onFailure {
            // Unlike trackProductEvent, this failure is logged at error level together with the
            // throwable.
            Logger.errorLogger.error(it, "Could not track voucher event with $info for interaction $type at $component")
        }
    }
}
