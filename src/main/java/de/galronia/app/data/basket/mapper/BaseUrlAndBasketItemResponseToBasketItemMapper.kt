/*
 * Converts a basket item response and a base URL into a CheckoutItem.Basket domain model. The
 * class extends the generic item mapper base class and also implements the tracking-source
 * converter interface. mapItemWithBaseUrl reads every field of the response. It converts SKUs,
 * images, stock level, dimensions and the take-back flags, and it leaves optional nested parts
 * null when the response lacks them.
 */
package de.galronia.app.data.basket.mapper

import app.data.catalog.BasePriceToMetricPriceMapper
import app.data.catalog.WeeeTakeBackMapper
import de.galronia.app.data.basket.remote.model.BasketItemResponse
import de.galronia.app.data.common.mapper.BaseUrlAndItemResponseToItemMapper
import de.galronia.app.data.product.mapper.MediaUriAndBaseUrlToImageUrlMapper
import de.galronia.app.data.product.model.MediaUri
import de.galronia.app.data.tracking.ecommerce.common.TrackingSourceFromResponseConverter
import de.galronia.app.domain.checkout.model.StockLevel
import de.galronia.app.domain.common.model.CheckoutItem
import de.galronia.app.domain.common.model.WeeeTakeBack
import app.mapper3.DefaultDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import logging.Logger
import app.product.mapper.BrandMapper
import app.product.mapper.SalesDriverNameMapper
import app.product.mapper.SalesDriverResponseValidator
import sku.mapper.SkuMapper
import app.tracking.mapper2.TrackingSourceMapper
import java.util.concurrent.CancellationException

/**
 * Only the SKU, take-back and tracking mappers are kept as properties here. The other dependencies
 * are passed straight to the base class constructor.
 */
class BaseUrlAndBasketItemResponseToBasketItemMapper(
    private val skuStringToLongMapper: SkuMapper,
    private val takeBackObligationFlagsToWeeeTakeBackMapper: WeeeTakeBackMapper,
    private val trackingSourceResponseBodyToTrackingSourceMapper: TrackingSourceMapper,
    basePriceToMetricPriceMapper: BasePriceToMetricPriceMapper,
    brandResponseToBrandMapper: BrandMapper,
    salesDriverResponseToSalesDriverMapper: SalesDriverNameMapper,
    mediaUriAndBaseUrlToImageUrlMapper: MediaUriAndBaseUrlToImageUrlMapper,
    salesDriverResponseValidator: SalesDriverResponseValidator,
    defaultDispatcher: DefaultDispatcher,
) : BaseUrlAndItemResponseToItemMapper<BasketItemResponse, CheckoutItem.Basket>(
        basePriceToMetricPriceMapper = basePriceToMetricPriceMapper,
        brandResponseToBrandMapper = brandResponseToBrandMapper,
        salesDriverResponseToSalesDriverMapper = salesDriverResponseToSalesDriverMapper,
        mediaUriAndBaseUrlToImageUrlMapper = mediaUriAndBaseUrlToImageUrlMapper,
        salesDriverResponseValidator = salesDriverResponseValidator,
        defaultDispatcher = defaultDispatcher
    ),
    TrackingSourceFromResponseConverter {

    /**
     * Gives the converter interface the injected tracking mapper, which it uses to turn
     * tracking-source responses into domain values.
     */
    override val mapper: TrackingSourceMapper
        get() = trackingSourceResponseBodyToTrackingSourceMapper

    /**
     * Maps every media URI against the base URL but keeps only the first result. It returns null
     * when mapList returns null or an empty list.
     */
    suspend fun getVariantImageUrl(baseUrl: String, mediaUris: List<MediaUri>): String? {
        return mediaUriAndBaseUrlToImageUrlMapper.mapList(baseUrl, mediaUris)?.firstOrNull()
    }

    /**
     * Inside with(item), unqualified names refer to the response's fields. Absent optional parts
     * such as media URIs, brand, dimensions, sales drivers, base price and tracking source stay
     * null instead of being mapped. shortName falls back to nameValue when nameText is null.
     */
    override suspend fun mapItemWithBaseUrl(item: BasketItemResponse, baseUrl: String): CheckoutItem.Basket = with(item) {
        return CheckoutItem.Basket(
            id = id,
            sku = skuStringToLongMapper.map(sku),
            baseSku = skuStringToLongMapper.map(baseSku),
            quantity = quantity,
            imageUrl = mediaUris?.let { getVariantImageUrl(baseUrl, it) },
            brand = brand?.let { toDomainModel(it) },
            name = nameValue,
            shortName = nameText ?: nameValue,
            price = priceValue,
            categoryPath = categoryPath,
            referencePrice = referencePriceAmount,
            referenceSavings = referencePriceUnit,
            originalPrice = originalPriceAmount,
            originalSavings = originalPriceTotal,
            stockLevel = StockLevel.fromValue(stockLevel),
            variantDimensions = dimensions?.toVariantDimensions(),
            currencyCode = currencyCode,
            salesDriver = salesDrivers?.let { findValidSalesDriver(it) },
            metricPrice = basePrice?.let { toMetricPrice(it) },
            weeeTakeBack = toWeeeTakeBack(),
            isAvailable = sellable,
            availableStockAmount = availableStockAmount,
            trackingSource = trackingSource?.toTrackingSourceOrNull()
        )
    }

    /**
     * Derives the take-back value from two nullable flags. For example, obligation true with
     * enabled null gives NO, and obligation null with enabled true gives NOT_AVAILABLE.
     */
    suspend fun BasketItemResponse.toWeeeTakeBack(): WeeeTakeBack {
        val result = try {
            Result.success(
                when {
                    // Comparing against true treats both false and null as no obligation.
                    takeBackObligation != true -> WeeeTakeBack.NOT_AVAILABLE
                    weeeTakeBackEnabled == true -> WeeeTakeBack.YES
                    else -> WeeeTakeBack.NO
                }
            )
        } catch (error: Throwable) {
            // A cancelled coroutine rethrows here instead of being treated as a mapping failure
            if (error is CancellationException) currentCoroutineContext().ensureActive()
            // A non-cancellation error is wrapped so it can be logged below and replaced with a
            // default.
            Result.failure(error)
        }
        // ensureActive rethrows only if this coroutine's context is actually cancelled. A
        // CancellationException raised while the context is still active is logged and defaulted
        // like any other error.
        return result.onFailure { error ->
            if (error is CancellationException) currentCoroutineContext().ensureActive()
            Logger.error(error, "Could not map from $this to ${WeeeTakeBack::class.simpleName}")
        }.getOrElse { error ->
            if (error is CancellationException) currentCoroutineContext().ensureActive()
            // Any mapping failure that gets this far yields NOT_AVAILABLE, so the caller receives
            // a value instead of an exception.
            WeeeTakeBack.NOT_AVAILABLE
        }
    }
}
