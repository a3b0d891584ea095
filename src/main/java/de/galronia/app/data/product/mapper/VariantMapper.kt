/*
 * Builds a domain Product.Variant from a variant response paired with its SKU stock response,
 * using the base url to resolve image urls. The status comes first from the stock amount and falls
 * back to the variant's status string. Each failure along that chain is logged, and if both steps
 * fail the error is rethrown. The remaining fields are mapped one by one, and the reminder flag is
 * derived from the stock and the final status.
 */
package de.galronia.app.data.product.mapper

import de.galronia.app.data.common.mapper.BaseUrlAndItemResponseToItemMapper
import de.galronia.app.data.product.model.ProductResponse
import de.galronia.app.data.stock.model.StockResponse
import de.galronia.app.domain.product.model.Product
import app.mapper3.DefaultDispatcher
import logging.Logger
import app.product.mapper.BrandMapper
import app.product.mapper.SalesDriverNameMapper
import app.product.mapper.SalesDriverResponseValidator
import app.product.mapper.StockStatusMapper
import app.data.catalog.BasePriceToMetricPriceMapper

class VariantMapper(
    basePriceToMetricPriceMapper: BasePriceToMetricPriceMapper,
    brandResponseToBrandMapper: BrandMapper,
    salesDriverResponseToSalesDriverMapper: SalesDriverNameMapper,
    mediaUriAndBaseUrlToImageUrlMapper: MediaUriAndBaseUrlToImageUrlMapper,
    salesDriverResponseValidator: SalesDriverResponseValidator,
    private val statusStringToStatusMapper: StatusStringToStatusMapper,
    private val variantStockToStatusMapper: StockStatusMapper,
    private val priceMapper: PriceResponseToPriceMapper,
    defaultDispatcher: DefaultDispatcher
) : BaseUrlAndItemResponseToItemMapper<VariantMapper.VariantResponseAndSkuStockResponse, Product.Variant>(
    basePriceToMetricPriceMapper,
    brandResponseToBrandMapper,
    salesDriverResponseToSalesDriverMapper,
    mediaUriAndBaseUrlToImageUrlMapper,
    salesDriverResponseValidator,
    defaultDispatcher
) {

    /**
     * Pairs one variant with its stock so that both reach the mapper as a single input item.
     */
    data class VariantResponseAndSkuStockResponse(
        val variant: ProductResponse.Variant,
        val stock: StockResponse.SkuStock
    )

    /**
     * Logs a failed stock amount mapping with its throwable, then rethrows it so the caller can
     * fall back.
     */
    private suspend fun toStockStatus(stock: StockResponse.SkuStock): Product.Status =
        runCatching { variantStockToStatusMapper.map(stock.amount) }
            .onFailure { Logger.error(it, "Cannot obtain ${Product.Status::class.simpleName} from $stock") }
            .getOrThrow()

    /**
     * Logs a failed string mapping only as a warning, without the throwable, and then rethrows it.
     */
    private suspend fun toStatusFromString(value: String): Product.Status =
        runCatching { statusStringToStatusMapper.map(value) }
            .onFailure { Logger.warning("Couldn't obtain ${Product.Status::class.simpleName} from $value") }
            .getOrThrow()

    // The stock based status wins; the variant's own status is the fallback.
    private suspend fun getStatusFrom(variant: ProductResponse.Variant, stock: StockResponse.SkuStock): Product.Status {
        // A failed stock mapping is already logged in toStockStatus. It is then replaced by the
        // variant status, which is only mapped at that point.
        return runCatching { toStockStatus(stock) }
            .recoverCatching { toStatusFromString(variant.status) }
            .onFailure {
                // This is reached only when both the stock mapping and the string mapping failed.
                // What is logged and rethrown is the exception from the string mapping.
                Logger.error(
                    it,
                    "Could not get status from variant with SKU ${variant.sku} and status ${variant.status} with SKU stock $stock"
                )
            }
            .getOrThrow()
    }

    override suspend fun mapItemWithBaseUrl(item: VariantResponseAndSkuStockResponse, baseUrl: String): Product.Variant {
        val response = item.variant
        // The status is computed once so that the stored status and the reminder flag below agree.
        val status = getStatusFrom(response, item.stock)
        // Media is null when images are missing or when none of them is an image.
        // isSoldOutWithReminder is true only for a SOLD_OUT status with the stock flag exactly
        // true, so a null flag counts as false.
        return Product.Variant(
            sku = response.sku,
            status = status,
            media = response.images?.let { mediaUriAndBaseUrlToImageUrlMapper.mapList(baseUrl, it) },
            dimensions = response.dimensions?.toVariantDimensions(),
            price = priceMapper.map(response.price),
            deliveryTime = response.deliveryTime?.let {
                // deliveryMinDays becomes the earliest bound and deliveryDays the latest.
                Product.Variant.DeliveryTime(
                    message = it.deliveryMessage,
                    earliestInDays = it.deliveryMinDays,
                    latestInDays = it.deliveryDays,
                    shippingType = it.shippingType
                )
            },
            isSoldOutWithReminder = item.stock.isRenreZoEnabled == true && status == Product.Status.SOLD_OUT
        )
    }
}
