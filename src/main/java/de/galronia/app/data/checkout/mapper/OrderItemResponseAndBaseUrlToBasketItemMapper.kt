/*
 * Turns an order item response plus a base URL into a basket checkout item. Scalar fields are
 * copied directly, while each nested part (brand, dimensions, sales driver, metric price, image
 * URL, tracking source) goes to an injected mapper. Each nested part is wrapped in a private
 * helper that catches the error, logs it and yields null, so one bad nested field leaves that
 * property empty instead of failing the whole item. A CancellationException is rethrown through
 * ensureActive only when the calling coroutine is actually cancelled; otherwise it is logged and
 * dropped like any other error.
 */
package de.galronia.app.data.checkout.mapper

import app.data.catalog.BasePriceToMetricPriceMapper
import logging.Logger2
import app.mapper3.DefaultDispatcher
import app.product.mapper.BrandMapper
import app.product.mapper.SalesDriverNameMapper
import app.product.mapper.SalesDriverResponseValidator
import app.product.mapper.VariantDimensionMapper
import app.tracking.mapper2.TrackingSourceMapper
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.common.model.OrderItemResponse
import de.galronia.app.data.product.mapper.MediaUriAndBaseUrlToImageUrlMapper
import de.galronia.app.data.product.model.BasePrice
import de.galronia.app.data.product.model.BrandResponse
import de.galronia.app.data.product.model.DimensionResponse
import de.galronia.app.data.product.model.MediaUri
import de.galronia.app.data.product.model.SalesDriverResponse
import de.galronia.app.data.tracking.ecommerce.common.TrackingSourceFromResponseConverter
import de.galronia.app.domain.checkout.model.StockLevel
import de.galronia.app.domain.common.model.CheckoutItem
import de.galronia.app.domain.common.model.WeeeTakeBack
import de.galronia.app.domain.product.model.Brand
import de.galronia.app.domain.product.model.MetricPrice
import de.galronia.app.domain.product.model.VariantDimension
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

/**
 * Takes a single OrderItemResponseAndBaseUrl as its input type, because the base mapper accepts
 * only one input value. The default dispatcher is passed to the BaseMapper constructor and not
 * kept here.
 */
class OrderItemResponseAndBaseUrlToBasketItemMapper(
    private val brandResponseToBrandMapper: BrandMapper,
    private val dimensionResponseToVariantDimensionMapper: VariantDimensionMapper,
    private val salesDriverResponseValidator: SalesDriverResponseValidator,
    private val salesDriverResponseToSalesDriverMapper: SalesDriverNameMapper,
    private val basePriceToMetricPriceMapper: BasePriceToMetricPriceMapper,
    private val mediaUriAndBaseUrlToImageUrlMapper: MediaUriAndBaseUrlToImageUrlMapper,
    private val trackingSourceResponseBodyToTrackingSourceMapper: TrackingSourceMapper,
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<OrderItemResponseAndBaseUrlToBasketItemMapper.OrderItemResponseAndBaseUrl, CheckoutItem.Basket>(
    defaultDispatcher
), TrackingSourceFromResponseConverter {

    /**
     * Gives the TrackingSourceFromResponseConverter interface its mapper, which backs the
     * toTrackingSourceOrNull call in mapItem.
     */
    override val mapper: TrackingSourceMapper get() = trackingSourceResponseBodyToTrackingSourceMapper

    /**
     * Builds the basket item in one expression inside the response's scope, so bare names such as
     * id, sku and price refer to the response's properties.
     */
    override suspend fun mapItem(item: OrderItemResponseAndBaseUrl): CheckoutItem.Basket =
        item.orderItemResponse.run {
            CheckoutItem.Basket(
                id = id,
                sku = sku,
                baseSku = baseProductNumber,
                quantity = quantity,
                currencyCode = currencyCode,
                name = name,
                brand = brandResponse?.run { toBrandOrNull() },
                imageUrl = toMediaUriStringOrNull(item.baseUrl, mediaUris),
                shortName = shortName ?: name,
                categoryPath = categoryPath,
                price = price,
                stockLevel = StockLevel.from(stock),
                variantDimensions = dimensions?.run { toVariantDimensionsOrNull() },
                referencePrice = referencePrice,
                referenceSavings = referencePriceSaving,
                originalPrice = originalPrice,
                originalSavings = originalPriceSaving,
                salesDriver = salesDrivers?.toSalesDriverOrNull(),
                metricPrice = variant.price.base?.run { toMetricPriceOrNull() },
                weeeTakeBack = WeeeTakeBack.from(isTakeBackObligationAvailable),
                isAvailable = isAvailable,
                availableStockAmount = availableStockAmount,
                trackingSource = trackingSource?.toTrackingSourceOrNull(),
            )
        }

    private suspend fun BrandResponse.toBrandOrNull(): Brand? {
        // A cancelled coroutine rethrows here; any other error is kept as a failure.
        val result: Result<Brand> = try {
            Result.success(brandResponseToBrandMapper.map(this))
        } catch (e: Throwable) {
            if (e is CancellationException) coroutineContext.ensureActive()
            Result.failure(e)
        }
        // Failures are handled in two passes: onFailure logs the error, then getOrElse turns it
        // into null. Each pass checks for cancellation again before it continues.
        return result
            .onFailure { error ->
                if (error is CancellationException) coroutineContext.ensureActive()
                Logger2.e(error, "Couldn't map to Brand model.")
            }
            .getOrElse { error ->
                if (error is CancellationException) coroutineContext.ensureActive()
                null
            }
    }

    /**
     * Called only from toSalesDriverOrNull, on the entry the validator selected. When this mapping
     * fails, the error is logged here and null is returned, so the outer result is a success
     * holding null and is not logged a second time.
     */
    private suspend fun SalesDriverResponse.toDomainModel(): String? {
        val result: Result<String> = try {
            Result.success(salesDriverResponseToSalesDriverMapper.map(this))
        } catch (e: Throwable) {
            if (e is CancellationException) coroutineContext.ensureActive()
            Result.failure(e)
        }
        return result
            .onFailure { error ->
                if (error is CancellationException) coroutineContext.ensureActive()
                Logger2.e(error, "Could not map to Sales driver.")
            }
            .getOrElse { error ->
                if (error is CancellationException) coroutineContext.ensureActive()
                null
            }
    }

    /**
     * Maps the whole list in one call, so a single bad dimension makes the entire
     * variantDimensions property null rather than dropping just that entry.
     */
    private suspend fun List<DimensionResponse>.toVariantDimensionsOrNull(): List<VariantDimension>? {
        val result: Result<List<VariantDimension>> = try {
            Result.success(dimensionResponseToVariantDimensionMapper.map(this))
        } catch (e: Throwable) {
            if (e is CancellationException) coroutineContext.ensureActive()
            Result.failure(e)
        }
        return result
            .onFailure { error ->
                if (error is CancellationException) coroutineContext.ensureActive()
                Logger2.e(error, "Could not map to list of Dimensions.")
            }
            .getOrElse { error ->
                if (error is CancellationException) coroutineContext.ensureActive()
                null
            }
    }

    private suspend fun List<SalesDriverResponse>.toSalesDriverOrNull(): String? {
        val validResult: Result<SalesDriverResponse?> = try {
            Result.success(with(salesDriverResponseValidator) { findValid() })
        } catch (e: Throwable) {
            if (e is CancellationException) coroutineContext.ensureActive()
            Result.failure(e)
        }
        // The second stage runs only when validation succeeded, so a validator error skips the
        // name mapping entirely.
        val result: Result<String?> = if (validResult.isSuccess) {
            try {
                Result.success(validResult.getOrThrow()?.toDomainModel())
            } catch (e: Throwable) {
                if (e is CancellationException) coroutineContext.ensureActive()
                Result.failure(e)
            }
        } else {
            val error = validResult.exceptionOrNull()
            if (error is CancellationException) coroutineContext.ensureActive()
            // The fallback exception lets Result.failure receive a non-null throwable even though
            // exceptionOrNull is nullable.
            Result.failure(error ?: IllegalStateException("Current state is failure without exception!"))
        }
        return result
            .onFailure { error ->
                if (error is CancellationException) coroutineContext.ensureActive()
                Logger2.e(error, "Error parsing SalesDriver $this")
            }
            .getOrElse { error ->
                if (error is CancellationException) coroutineContext.ensureActive()
                null
            }
    }

    /**
     * Failure here leaves metricPrice null while the rest of the basket item is still built.
     */
    private suspend fun BasePrice.toMetricPriceOrNull(): MetricPrice? {
        val result: Result<MetricPrice> = try {
            Result.success(basePriceToMetricPriceMapper.map(this))
        } catch (e: Throwable) {
            if (e is CancellationException) coroutineContext.ensureActive()
            Result.failure(e)
        }
        return result
            .onFailure { error ->
                if (error is CancellationException) coroutineContext.ensureActive()
                Logger2.e(error, "Could not map to Metric Price.")
            }
            .getOrElse { error ->
                if (error is CancellationException) coroutineContext.ensureActive()
                null
            }
    }

    /**
     * Example: if mapList returns ["a", "b"], the result is "a". If it returns an empty list or
     * null, the result is null and nothing is logged. If mapList throws, the error is logged and
     * null is returned.
     */
    private suspend fun toMediaUriStringOrNull(baseUrl: String, mediaUris: List<MediaUri>): String? {
        val urlsResult: Result<List<String>?> = try {
            Result.success(mediaUriAndBaseUrlToImageUrlMapper.mapList(baseUrl, mediaUris))
        } catch (e: Throwable) {
            if (e is CancellationException) coroutineContext.ensureActive()
            Result.failure(e)
        }
        val result: Result<String?> = if (urlsResult.isSuccess) {
            try {
                // firstOrNull cannot throw on an empty list, so this try mainly keeps the
                // structure the same as the failure branch.
                Result.success(urlsResult.getOrThrow()?.firstOrNull())
            } catch (e: Throwable) {
                if (e is CancellationException) coroutineContext.ensureActive()
                Result.failure(e)
            }
        } else {
            val error = urlsResult.exceptionOrNull()
            if (error is CancellationException) coroutineContext.ensureActive()
            Result.failure(error ?: IllegalStateException("Current state is failure without exception!"))
        }
        return result
            .onFailure { error ->
                if (error is CancellationException) coroutineContext.ensureActive()
                Logger2.e(error, "Could not map to Media uri.")
            }
            .getOrElse { error ->
                if (error is CancellationException) coroutineContext.ensureActive()
                null
            }
    }

    /**
     * Pairs the response with the base URL so both reach mapItem as one value; the base URL is
     * used only to build the image URL.
     */
    data class OrderItemResponseAndBaseUrl(
        val orderItemResponse: OrderItemResponse,
        val baseUrl: String
    )
}
