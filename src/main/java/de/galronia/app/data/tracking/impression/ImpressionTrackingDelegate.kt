/*
 * Turns visible-item impression parameters into tracking events and passes them to the shared
 * TrackingEventLogger. trackVisibleItems picks a private handler by parameter subtype, and
 * trackAddToBasketRecommendationsVisible is a separate entry point for basket recommendations.
 * Each handler maps the parameters with its own mapper and logs the resulting event inside
 * runCatching, so a failure in mapping or logging is written to Logger and not thrown to the
 * caller. Only the product-list path adds extra data: it first reads the current screen from the
 * logger and converts it to a PropertyPageType, which may be null.
 */
package de.galronia.app.data.tracking.impression

import app.tracking.impression.VisibleProductsTrackingData
import app.tracking.mapper5.PropertyPageTypeMapper
import app.tracking10.VisibleItemsTracker
import de.galronia.app.data.tracking.amplitude.model.PropertyPageType
import de.galronia.app.data.tracking.common.EventsTracker
import de.galronia.app.data.tracking.common.TrackingEventLogger
import de.galronia.app.data.tracking.impression.mapper.AddToBasketRecommendationsVisibleProductsTrackingEventMapper
import de.galronia.app.data.tracking.impression.mapper.VisibleProductsTrackingParametersAndPagePropertyTypeToTrackingEventMapper
import de.galronia.app.data.tracking.impression.mapper.VisibleWishListItemsTrackingParametersToTrackingEventMapper
import de.galronia.app.data.tracking.impression.mapper.search.SearchImpressionMapperImpl
import de.galronia.app.data.tracking.impression.mapper.withpostinformation.VisibleProductsWithPostInformationTrackingParametersToTrackingEventMapper
import de.galronia.app.domain.tracking.impression.model.AddToBasketRecommendationsVisibleProductsTrackingParameters
import de.galronia.app.domain.tracking.impression.model.VisibleItemsTrackingParameters
import de.galronia.app.domain.tracking.screen.Screen
import logging.Logger

class ImpressionTrackingDelegate internal constructor(
    override val trackingEventLogger: TrackingEventLogger,
    private val visibleProductsTrackingParametersAndPagePropertyTypeToTrackingEventMapper: VisibleProductsTrackingParametersAndPagePropertyTypeToTrackingEventMapper,
    private val addToBasketRecommendationsVisibleProductsTrackingParametersToTrackingEventMapper: AddToBasketRecommendationsVisibleProductsTrackingEventMapper,
    private val visibleWishListItemsTrackingParametersToTrackingEventMapper: VisibleWishListItemsTrackingParametersToTrackingEventMapper,
    private val screenToPropertyPageTypeMapper: PropertyPageTypeMapper,
    private val visibleSearchResultsProductsTrackingParametersToTrackingEventMapper: SearchImpressionMapperImpl,
    private val visibleProductsWithPostInformationTrackingParametersToTrackingEventMapper: VisibleProductsWithPostInformationTrackingParametersToTrackingEventMapper
) : VisibleItemsTracker, EventsTracker {
    /**
     * The when is used as a statement, so a parameter subtype not listed here produces no event
     * and no error.
     */
    override suspend fun <T> trackVisibleItems(parameters: VisibleItemsTrackingParameters<T>) {
        when (parameters) {
            is VisibleItemsTrackingParameters.WithProductInformation.ProductList -> {
                // ProductList is passed to a handler typed for the broader WithProductInformation,
                // so it goes through the mapper that also needs the page type.
                trackVisibleProductsEvent(parameters)
            }
            is VisibleItemsTrackingParameters.Wishlist -> {
                trackVisibleWishListItemsEvent(parameters)
            }
            is VisibleItemsTrackingParameters.SearchResultsProduct -> {
                trackVisibleSearchResultsProduct(parameters)
            }
            is VisibleItemsTrackingParameters.ProductsWithPostInformation -> {
                trackVisibleProductsWithPostInformationEvent(parameters)
            }
        }
    }

    /**
     * This does not go through trackVisibleItems because its parameter type is not a
     * VisibleItemsTrackingParameters.
     */
    override suspend fun trackAddToBasketRecommendationsVisible(parameters: AddToBasketRecommendationsVisibleProductsTrackingParameters) {
        trackVisibleAddToBasketRecommendationsEvent(parameters)
    }

    private suspend fun trackVisibleAddToBasketRecommendationsEvent(parameters: AddToBasketRecommendationsVisibleProductsTrackingParameters) {
        runCatching {
            // Mapping runs inside runCatching as well, so an exception from the mapper is caught
            // and logged just like a logging failure.
            trackingEventLogger.logTrackingEvent(addToBasketRecommendationsVisibleProductsTrackingParametersToTrackingEventMapper.map(parameters))
        }.onFailure { e ->
            Logger.error(e, "Couldn't log event: `PRODUCT_LIST_VIEW` with: $parameters")
        }
    }

    private suspend fun trackVisibleProductsWithPostInformationEvent(parameters: VisibleItemsTrackingParameters.ProductsWithPostInformation) {
        runCatching {
            // The also block logs the mapped event, and the value runCatching returns is
            // discarded, so only success or failure matters here.
            visibleProductsWithPostInformationTrackingParametersToTrackingEventMapper.map(parameters).also {
                trackingEventLogger.logTrackingEvent(it)
            }
        }.onFailure { e ->
            Logger.error(e, "Couldn't log event: `PRODUCT_LIST_VIEW` with: $parameters")
        }
    }

    private suspend fun trackVisibleProductsEvent(parameters: VisibleItemsTrackingParameters.WithProductInformation) {
        // This is resolved before runCatching. If there is no screen, or its mapping fails,
        // pagePropertyType is null and the event is still built and logged without a page type.
        val pagePropertyType = trackingEventLogger.getScreen()?.getPagePropertyTypeOrNull()
        runCatching {
            // VisibleProductsTrackingData bundles the parameters with the page type, so a single
            // mapper call receives both.
            visibleProductsTrackingParametersAndPagePropertyTypeToTrackingEventMapper.map(
                VisibleProductsTrackingData(
                    parameters, pagePropertyType
                )
            ).also {
                trackingEventLogger.logTrackingEvent(it)
            }
        }.onFailure { e ->
            Logger.error(e, "Couldn't log event: `PRODUCT_LIST_VIEW` with: $parameters")
        }
    }

    private suspend fun trackVisibleWishListItemsEvent(parameters: VisibleItemsTrackingParameters.Wishlist) {
        runCatching {
            trackingEventLogger.logTrackingEvent(visibleWishListItemsTrackingParametersToTrackingEventMapper.map(parameters))
        }.onFailure { e ->
            Logger.error(e, "Couldn't log wishlist view event with: $parameters")
        }
    }

    private suspend fun trackVisibleSearchResultsProduct(parameters: VisibleItemsTrackingParameters.SearchResultsProduct) {
        runCatching {
            trackingEventLogger.logTrackingEvent(visibleSearchResultsProductsTrackingParametersToTrackingEventMapper.map(parameters))
        }.onFailure { e ->
            Logger.error(e, "Couldn't log search results product view event with: $parameters")
        }
    }

    /**
     * Converts the receiver screen with screenToPropertyPageTypeMapper. A mapping exception is
     * logged as a warning, not an error, and turned into null by getOrNull, so a missing page type
     * never stops the event.
     */
    private suspend fun Screen.getPagePropertyTypeOrNull(): PropertyPageType? = runCatching {
        screenToPropertyPageTypeMapper.map(this@getPagePropertyTypeOrNull)
    }.onFailure { e ->
        Logger.warning(e, "Could not get ${PropertyPageType::class.simpleName} from $this")
    }.getOrNull()
}
