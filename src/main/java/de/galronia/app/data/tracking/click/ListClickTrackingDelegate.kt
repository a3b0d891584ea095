/*
 * Records a list click for analytics: it works out which list the clicked product came from and
 * the screen it was clicked on, caches that context for the product's variant SKU, logs a tracking
 * event and stores the list info. trackListClick picks one of four private handlers by the subtype
 * of the parameters. Each handler follows the same order: resolve list info, read the page origin,
 * store in the cache, map and log the event, then update list info. A failure at any step skips
 * the rest and is swallowed, unless the coroutine itself was cancelled.
 */
package de.galronia.app.data.tracking.click

import cache.Cache
import app.tracking.cache.ProductClickCacheTrackingInformation
import app.tracking.click.ListClickTracker
import de.galronia.app.data.tracking.amplitude.model.PropertyScreenName
import de.galronia.app.data.tracking.click.mapper.player.ListClickTrackingParametersPlayerProductToTrackingEventMapper
import de.galronia.app.data.tracking.click.mapper.product.ListClickTrackingParametersWithProductInformationToListInfoMapper
import de.galronia.app.data.tracking.click.mapper.product.ListClickTrackingParametersWithProductInformationToTrackingEventMapper
import de.galronia.app.data.tracking.click.mapper.search.SearchResultsProductListInfoAndPageOriginToTrackingEventMapper
import de.galronia.app.data.tracking.click.mapper.wishlist.ListClickTrackingParametersWishlistToTrackingEventMapper
import de.galronia.app.data.tracking.click.model.ListInfo
import de.galronia.app.data.tracking.common.EventsTracker
import de.galronia.app.data.tracking.common.TrackingEventLogger
import de.galronia.app.data.tracking.datasource.AmplitudeTrackingDataSource
import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import logging.Logger
import tracking.PlayerListInfoMapper
import app.tracking.mapper5.PropertyScreenNameMapper
import tracking.mapper.ListClickInfoMapper

/**
 * trackingEventLogger is an override because EventsTracker declares it. Each click variant has its
 * own event mapper. Every variant except the wishlist also has its own list-info mapper.
 */
internal class ListClickTrackingDelegate(
    override val trackingEventLogger: TrackingEventLogger,
    private val listClickTrackingParametersWithProductInformationToTrackingEventMapper: ListClickTrackingParametersWithProductInformationToTrackingEventMapper,
    private val listClickTrackingParametersWishlistToTrackingEventMapper: ListClickTrackingParametersWishlistToTrackingEventMapper,
    private val listClickTrackingParametersPlayerProductToTrackingEventMapper: ListClickTrackingParametersPlayerProductToTrackingEventMapper,
    private val listClickTrackingParametersWithProductInformationToListInfoMapper: ListClickTrackingParametersWithProductInformationToListInfoMapper,
    private val listClickTrackingParametersSearchResultsProductToListInfoMapper: ListClickInfoMapper,
    private val searchResultsProductListInfoAndPageOriginToTrackingEventMapper: SearchResultsProductListInfoAndPageOriginToTrackingEventMapper,
    private val listClickTrackingParametersPlayerProductToListInfoMapper: PlayerListInfoMapper,
    private val screenToPropertyScreenNameMapper: PropertyScreenNameMapper,
    private val amplitudeTrackingDataSource: AmplitudeTrackingDataSource,
    private val additionalProductItemTrackingInformationDataSource: Cache,
) : ListClickTracker, EventsTracker {

    companion object {
        /**
         * Fixed list info shared by every wishlist click, used instead of a mapper. Changing these
         * strings changes what is cached and logged for all wishlist clicks.
         */
        val WISHLIST_LIST_INFO = ListInfo(
            listName = "wishlist | wishlist",
            listType = "wishlist"
        )
    }

    /**
     * Clears whatever list info the handlers stored earlier through updateListInfo.
     */
    override suspend fun setupTracking() {
        amplitudeTrackingDataSource.clearListInfo()
    }

    /**
     * Returns null rather than throwing, so a missing or unmappable screen never stops a click
     * from being tracked. If no screen is recorded, requireNotNull throws
     * IllegalArgumentException, which lands in the catch block below.
     */
    private suspend fun getPropertyScreenNameOrNull(): String? {
        return try {
            screenToPropertyScreenNameMapper.map(requireNotNull(trackingEventLogger.getScreen())).value
        } catch (exception: Throwable) {
            // Only a real cancellation of the coroutine is rethrown, every other failure is logged and ignored.
            if (exception is CancellationException) currentCoroutineContext().ensureActive()
            // Any non-cancellation failure ends up here, including a CancellationException that
            // did not come from cancelling this coroutine, because ensureActive does not throw
            // when the job is still active.
            Logger.e(exception, "Couldn't getLastTrackedScreen ${PropertyScreenName::class.simpleName} ")
            null
        }
    }

    /**
     * Steps run in a fixed order inside one try block. If the cache store throws, no event is
     * logged and list info is not updated. If the mapping to list info throws, nothing at all is
     * recorded.
     */
    private suspend fun trackProductListClickEvent(information: ListClickTrackingParameters.WithProductInformation) {
        try {
            val listInfo = listClickTrackingParametersWithProductInformationToListInfoMapper.map((information))

            val pageOrigin = getPropertyScreenNameOrNull()

            val productId = information.product.sku.variantSku
            // Only the Post subtype carries postTrackingInfo. For every other
            // WithProductInformation subtype, both creatorId and postId are null.
            val creatorId = (information as? ListClickTrackingParameters.WithProductInformation.Post)?.postTrackingInfo?.creatorId
            val postId = (information as? ListClickTrackingParameters.WithProductInformation.Post)?.postTrackingInfo?.postId

            // The cache entry is written before the event is logged, so it exists even if logging
            // fails later.
            additionalProductItemTrackingInformationDataSource.store(
                ProductClickCacheTrackingInformation(
                    variantSku = productId,
                    productListType = listInfo.listType,
                    productListName = listInfo.listName,
                    productListPageOrigin = pageOrigin,
                    creatorId = creatorId,
                    postId = postId,
                )
            )

            val trackingEvent =
                listClickTrackingParametersWithProductInformationToTrackingEventMapper.map(
                    ListClickTrackingParametersWithProductInformationToTrackingEventMapper.ProductInformationListInfoAndPropertyScreenName(
                        information,
                        listInfo,
                        pageOrigin
                    )
                )
            trackingEventLogger.logTrackingEvent(trackingEvent)
            // List info is updated only after the event was logged without an exception.
            amplitudeTrackingDataSource.updateListInfo(listInfo)
        } catch (exception: Throwable) {
            // Tracking failures are ignored unless the coroutine itself was cancelled.
            if (exception is CancellationException) currentCoroutineContext().ensureActive()
        }
    }

    /**
     * Same flow as the product handler, except that the variant SKU arrives as a string and has to
     * be parsed.
     */
    private suspend fun trackSearchResultsProductListClickEvent(product: ListClickTrackingParameters.SearchResultsProduct) {
        try {
            val listInfo = listClickTrackingParametersSearchResultsProductToListInfoMapper.map(product)

            val pageOrigin = getPropertyScreenNameOrNull()

            // A numeric SKU such as "12345" is cached as 12345L. A non-numeric SKU makes
            // toLongOrNull return null, so the cache step is skipped, but the event is still
            // mapped and logged and list info is still updated.
            product.productVariant.variant.sku.toLongOrNull()?.let { articleId ->
                additionalProductItemTrackingInformationDataSource.store(
                    ProductClickCacheTrackingInformation(
                        variantSku = articleId,
                        productListType = listInfo.listType,
                        productListName = listInfo.listName,
                        productListPageOrigin = pageOrigin,
                        creatorId = null,
                        postId = null,
                    )
                )
            }

            val trackingEvent =
                searchResultsProductListInfoAndPageOriginToTrackingEventMapper.map(
                    SearchResultsProductListInfoAndPageOriginToTrackingEventMapper.SearchResultsProductListInfoAndPageOrigin(
                        trackingParameters = product,
                        listInfo = listInfo,
                        pageOrigin = pageOrigin
                    )
                )
            trackingEventLogger.logTrackingEvent(trackingEvent)
            amplitudeTrackingDataSource.updateListInfo(listInfo)
        } catch (exception: Throwable) {
            // Tracking failures are ignored unless the coroutine itself was cancelled.
            if (exception is CancellationException) currentCoroutineContext().ensureActive()
        }
    }

    /**
     * Player clicks take the creator ID from the player parameters, and the post ID is always
     * null.
     */
    private suspend fun trackStreamProductListClickEvent(player: ListClickTrackingParameters.Player) {
        try {
            val listInfo = listClickTrackingParametersPlayerProductToListInfoMapper.map((player))

            val pageOrigin = getPropertyScreenNameOrNull()

            additionalProductItemTrackingInformationDataSource.store(
                ProductClickCacheTrackingInformation(
                    variantSku = player.product.sku.variantSku,
                    productListType = listInfo.listType,
                    productListName = listInfo.listName,
                    productListPageOrigin = pageOrigin,
                    creatorId = player.creatorId,
                    postId = null,
                )
            )

            val trackingEvent =
                listClickTrackingParametersPlayerProductToTrackingEventMapper.map(
                    ListClickTrackingParametersPlayerProductToTrackingEventMapper.PlayerProductListInfoAndPageOrigin(
                        player,
                        listInfo,
                        pageOrigin
                    )
                )
            trackingEventLogger.logTrackingEvent(trackingEvent)
            amplitudeTrackingDataSource.updateListInfo(listInfo)
        } catch (exception: Throwable) {
            // Tracking failures are ignored unless the coroutine itself was cancelled.
            if (exception is CancellationException) currentCoroutineContext().ensureActive()
        }
    }


    /**
     * The list info comes from the WISHLIST_LIST_INFO constant, so unlike the other handlers this
     * one has no mapping step that could fail.
     */
    private suspend fun trackWishListItemListClickEvent(
        wishlist: ListClickTrackingParameters.Wishlist,
    ) {
        try {
            val listInfo = WISHLIST_LIST_INFO

            val pageOrigin = getPropertyScreenNameOrNull()

            additionalProductItemTrackingInformationDataSource.store(
                ProductClickCacheTrackingInformation(
                    variantSku = wishlist.wishListItem.variantSku,
                    productListType = listInfo.listType,
                    productListName = listInfo.listName,
                    productListPageOrigin = pageOrigin,
                    creatorId = null,
                    postId = null,
                )
            )

            val trackingEvent =
                listClickTrackingParametersWishlistToTrackingEventMapper.map(
                    ListClickTrackingParametersWishlistToTrackingEventMapper.WishlistProductListInfoAndPageOrigin(
                        trackingParameters = wishlist,
                        listInfo = listInfo,
                        pageOrigin = pageOrigin
                    )
                )
            trackingEventLogger.logTrackingEvent(trackingEvent)
            amplitudeTrackingDataSource.updateListInfo(listInfo)
        } catch (exception: Throwable) {
            // Tracking failures are ignored unless the coroutine itself was cancelled.
            if (exception is CancellationException) currentCoroutineContext().ensureActive()
        }
    }

    /**
     * Each branch hands off to a handler that swallows non-cancellation errors, so a caller sees
     * an exception from this method only when its coroutine is cancelled.
     */
    override suspend fun <T> trackListClick(
        parameters: ListClickTrackingParameters<T>,
    ) {
        when (parameters) {
            is ListClickTrackingParameters.Wishlist -> trackWishListItemListClickEvent(parameters)
            is ListClickTrackingParameters.WithProductInformation -> trackProductListClickEvent(parameters)
            is ListClickTrackingParameters.Player -> trackStreamProductListClickEvent(parameters)
            is ListClickTrackingParameters.SearchResultsProduct -> trackSearchResultsProductListClickEvent(parameters)
        }
    }
}
