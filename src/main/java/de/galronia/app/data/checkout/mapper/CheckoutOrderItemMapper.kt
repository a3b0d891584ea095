/*
 * Converts an order item response into a checkout order item, using a base URL to build its image
 * URL. The class forwards its price, brand, sales-driver, media and validator mappers plus a
 * dispatcher to the shared base mapper, and keeps the tracking-source mapper for the tracking
 * converter interface. mapItemWithBaseUrl copies plain fields and hands derived ones to those
 * helpers.
 */
package de.galronia.app.data.checkout.mapper

import de.galronia.app.data.common.mapper.BaseUrlAndItemResponseToItemMapper
import de.galronia.app.data.common.model.OrderItemResponse
import de.galronia.app.data.product.mapper.MediaUriAndBaseUrlToImageUrlMapper
import de.galronia.app.data.tracking.ecommerce.common.TrackingSourceFromResponseConverter
import de.galronia.app.domain.checkout.model.StockLevel
import de.galronia.app.domain.common.model.CheckoutItem
import de.galronia.app.domain.common.model.WeeeTakeBack
import kotlinx.coroutines.CoroutineDispatcher
import app.data.catalog.BasePriceToMetricPriceMapper
import app.product.mapper.BrandMapper
import app.product.mapper.SalesDriverNameMapper
import app.product.mapper.SalesDriverResponseValidator
import app.tracking.mapper2.TrackingSourceMapper

/**
 * Only the tracking mapper is kept as a property, because the override below needs it; the other
 * mappers are just passed to the base class constructor.
 */
class CheckoutOrderItemMapper(
    private val trackingSourceResponseBodyToTrackingSourceMapper: TrackingSourceMapper,
    basePriceToMetricPriceMapper: BasePriceToMetricPriceMapper,
    brandResponseToBrandMapper: BrandMapper,
    salesDriverResponseToSalesDriverMapper: SalesDriverNameMapper,
    mediaUriAndBaseUrlToImageUrlMapper: MediaUriAndBaseUrlToImageUrlMapper,
    salesDriverResponseValidator: SalesDriverResponseValidator,
    defaultDispatcher: CoroutineDispatcher
) : BaseUrlAndItemResponseToItemMapper<OrderItemResponse, CheckoutItem.Order>(
    basePriceToMetricPriceMapper,
    brandResponseToBrandMapper,
    salesDriverResponseToSalesDriverMapper,
    mediaUriAndBaseUrlToImageUrlMapper,
    salesDriverResponseValidator,
    defaultDispatcher
), TrackingSourceFromResponseConverter {

    /**
     * Gives the converter interface the injected tracking-source mapper, returning the same
     * instance on every access.
     */
    override val mapper: TrackingSourceMapper
        get() = trackingSourceResponseBodyToTrackingSourceMapper

    /**
     * Optional parts (brand, dimensions, sales drivers, base price, tracking source) stay null
     * when the response value is null. The image is the first mapped URL, or null if mapping
     * yields null or an empty list. shortName falls back to name, so a null shortName with name
     * "Lamp" gives "Lamp".
     */
    override suspend fun mapItemWithBaseUrl(input: OrderItemResponse, baseUrl: String) = CheckoutItem.Order(
        sku = input.sku,
        currencyCode = input.currencyCode,
        baseSku = input.baseProductNumber,
        quantity = input.quantity,
        imageUrl = mediaUriAndBaseUrlToImageUrlMapper.mapList(
            baseUrl = baseUrl,
            list = input.mediaUris
        )?.firstOrNull(),
        brand = input.brandResponse?.let { toDomainModel(it) },
        categoryPath = input.categoryPath,
        name = input.name,
        shortName = input.shortName ?: input.name,
        price = input.price,
        stockLevel = StockLevel.fromString(input.stock),
        variantDimensions = input.dimensions?.toVariantDimensions(),
        referencePrice = input.referencePrice,
        originalPrice = input.originalPrice,
        salesDriver = input.salesDrivers?.let { findValidSalesDriver(it) },
        metricPrice = input.basePrice?.let { toMetricPrice(it) },
        weeeTakeBack = WeeeTakeBack.fromBoolean(input.isTakeBackObligationSelected),
        isAvailable = input.isAvailable,
        trackingSource = input.trackingSource?.toTrackingSourceOrNull()
    )
}
