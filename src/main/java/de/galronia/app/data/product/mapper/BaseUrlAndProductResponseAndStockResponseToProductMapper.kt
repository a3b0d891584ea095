/*
 * Turns a product response plus an optional stock response into a domain Product, resolving
 * relative media and resource links against a base URL. mapItemWithBaseUrl resolves the status
 * first, then the images, variants and dimensions, and hands them to toProduct, which reads the
 * remaining fields from the response. Each variant is paired with a stock entry by SKU. Pairs
 * without stock, or pairs that fail to map, are logged and dropped, and the whole mapping throws
 * if none remain. A failure in energy information or voucher mapping only nulls that field, while
 * an unknown status or an empty variant list aborts the product.
 */
package de.galronia.app.data.product.mapper

import de.galronia.app.data.common.mapper.BaseUrlAndItemResponseToItemMapper
import de.galronia.app.data.product.model.ProductResponse
import de.galronia.app.data.zenvivel.voucher.model.VoucherResponse
import de.galronia.app.data.stock.model.StockResponse
import de.galronia.app.domain.error.ProductStockNotFoundError
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.zenvivel.voucher.model.Voucher
import kotlinx.coroutines.CoroutineDispatcher
import logging.Logger2
import app.product.mapper.BrandMapper
import app.product.mapper.SalesDriverNameMapper
import app.product.mapper.SalesDriverResponseValidator
import app.data.catalog.BasePriceToMetricPriceMapper
import sku.mapper.SkuMapper
import de.galronia.app.model.SalesDriver
import voucher.mapper.VoucherMapper

class BaseUrlAndProductResponseAndStockResponseToProductMapper(
    private val statusStringToStatusMapper: StatusStringToStatusMapper,
    private val skuStringToLongMapper: SkuMapper,
    private val extraResourcesMapper: ProductResponseToExtraResourcesMapper,
    private val energyEfficiencyMapper: EnergyEfficiencyResponseToEnergyInformationMapper,
    private val baseUrlAndVariantResponseAndSkuStockResponseToVariantMapper: VariantMapper,
    private val voucherResponseToVoucherMapper: VoucherMapper,
    basePriceToMetricPriceMapper: BasePriceToMetricPriceMapper,
    brandResponseToBrandMapper: BrandMapper,
    salesDriverResponseToSalesDriverMapper: SalesDriverNameMapper,
    mediaUriAndBaseUrlToImageUrlMapper: MediaUriAndBaseUrlToImageUrlMapper,
    salesDriverResponseValidator: SalesDriverResponseValidator,
    defaultDispatcher: CoroutineDispatcher
) : BaseUrlAndItemResponseToItemMapper<BaseUrlAndProductResponseAndStockResponseToProductMapper.ProductResponseAndStockResponse, Product>(
    basePriceToMetricPriceMapper,
    brandResponseToBrandMapper,
    salesDriverResponseToSalesDriverMapper,
    mediaUriAndBaseUrlToImageUrlMapper,
    salesDriverResponseValidator,
    defaultDispatcher
) {

    /**
     * Input pair for one mapping. A null stockResponse leaves every variant without stock, so
     * mapping such an item ends in ProductStockNotFoundError.
     */
    data class ProductResponseAndStockResponse(
        val productResponse: ProductResponse,
        val stockResponse: StockResponse?
    )

    override suspend fun mapItemWithBaseUrl(item: ProductResponseAndStockResponse, baseUrl: String): Product {
        val productResponse = item.productResponse
        /**
         * The status is resolved first, so an unknown status string throws before any variant is
         * mapped.
         */
        val statusOrThrow = getStatusOrThrow(productResponse)
        /**
         * Product-level images, or null when the response has no media. They also fill in variants
         * that lack their own media.
         */
        val imagesOrNull = productResponse.media?.let { mediaLinks ->
            mediaUriAndBaseUrlToImageUrlMapper.mapList(baseUrl, mediaLinks)
        }
        val variants = getVariants(item, baseUrl, imagesOrNull)
        // A single dimension without type or values drops all dimensions
        val dimensions = productResponse.dimensions?.run {
            buildList<Product.Dimension> {
                this@run.forEach { nullableDimension ->
                    val type = nullableDimension.type ?: return@run null
                    val values = nullableDimension.values ?: return@run null
                    values.forEach { value ->
                        when {
                            // A value without text is skipped. A value with a hex code becomes a
                            // Color, so codeHex "00FF00" gives "#00FF00". Any other value becomes
                            // a Standard dimension.
                            value.value == null -> null
                            value.codeHex == null -> Product.Dimension.Standard(type, value.value)
                            else -> Product.Dimension.Color(
                                type,
                                value.value,
                                "#" + value.codeHex
                            )
                        }?.let { add(it) }
                    }
                }
            }
        }
        return toProduct(productResponse, baseUrl, variants, imagesOrNull, dimensions, statusOrThrow)
    }

    /**
     * Logs the unknown status as a warning and rethrows, so no product is built without a valid
     * status.
     */
    private suspend fun getStatusOrThrow(
        productResponse: ProductResponse
    ) = kotlin.runCatching { statusStringToStatusMapper.map(productResponse.status) }.onFailure {
        Logger2.w(it, "${productResponse.status} is not a ${Product.Status::class.simpleName}")
    }.getOrThrow()

    /**
     * Pairs each variant with the stock entry whose sku string equals the variant SKU's string
     * form, then maps the pairs. It throws ProductStockNotFoundError when no variant survives the
     * filtering.
     */
    private suspend fun getVariants(
        productResponseAndStockResponse: ProductResponseAndStockResponse,
        baseUrl: String,
        images: List<String>?
    ) = productResponseAndStockResponse.stockResponse?.stock.run {
        productResponseAndStockResponse.productResponse.variants.associateWith { variant ->
            this@run?.find { it.sku == variant.sku.toString() }
        }.mapNotNull { (variant, stock) ->
            kotlin.runCatching {
                // A missing stock entry throws inside runCatching, so it is logged and only that
                // variant is dropped, rather than the whole product failing.
                val stockResponse = stock ?: throw ProductStockNotFoundError("No stock found for SKU: ${variant.sku}")
                VariantMapper.VariantResponseAndSkuStockResponse(
                    variant,
                    stockResponse
                )
            }.onFailure {
                Logger2.w(
                    it,
                    "Error creating variant and stock response wrapper from variant with SKU ${variant.sku} " +
                            "and sku stock $stock"
                )
            }.getOrNull()
        }
    }.mapNotNull { it.toVariantOrNull(baseUrl) }.map { variant ->
        val output = when {
            // A variant with no media of its own takes the product images. A variant that has
            // media keeps it.
            variant.media == null && images != null -> variant.copy(media = images)
            else -> variant
        }
        output
    }.ifEmpty { throw ProductStockNotFoundError("No variants found for Product with SKU :${productResponseAndStockResponse.productResponse.baseSku}") }

    private suspend fun toProduct(
        productResponse: ProductResponse,
        baseUrl: String,
        variants: List<Product.Variant>,
        images: List<String>?,
        dimensions: List<Product.Dimension>?,
        status: Product.Status
    ): Product = productResponse.run {
        val sku = getSku(productResponse)
        // The short name is preferred for display, with the long name as fallback, while name
        // always holds the long name.
        val displayName = name.shortName ?: name.longName
        val name = name.longName
        val brand = brand?.let { toDomainModel(it) }
        val status = status
        val freeShipping = hasFreeShipping()
        // The path comes as one string, its levels parted by "/".
        val categoryPath = categoryPath?.split("/")
        val salesDriver = salesDrivers?.let { findValidSalesDriver(it) }?.let { SalesDriver(name = it) }
        val extraResources = extraResourcesMapper.map(this, baseUrl)
        val energyInformation = energyEfficiency?.toEnergyInformation(baseUrl)
        // Kept only when some dimension has that type, compared ignoring case. With no dimensions
        // it becomes null.
        val imageRelevantDimension = imageRelevantDimension?.takeIf { relevant ->
            dimensions?.any { it.type.equals(relevant, ignoreCase = true) } ?: false
        }
        val availableCountries = countryVisibilities
        // Collects each variant's media list, skipping null and empty ones.
        val videoUrls = variants.mapNotNull { variant -> variant.media?.takeIf { it.isNotEmpty() } }

        // The variant media, flattened, comes before the product images. An empty combined list
        // becomes null.
        val allMedia = (videoUrls.flatten() + (images ?: emptyList())).ifEmpty { null }
        val isNew = isNew ?: false
        val showPriceFrom = showStartingPrice
        val hideReturnPolicy = hideReturnInformation ?: false

        // Only the first voucher is mapped. An empty or missing list gives no voucher.
        val voucherResponse = vouchers?.firstOrNull()

        // Both the mapped status and the raw status string from the response are passed on.
        Product(
            displayName,
            brand,
            isNew,
            freeShipping,
            categoryPath,
            salesDriver,
            hideReturnPolicy,
            name,
            sku,
            status,
            this.status,
            variants,
            dimensions,
            images,
            extraResources,
            energyInformation,
            imageRelevantDimension,
            availableCountries,
            allMedia,
            showPriceFrom,
            voucherResponse.toVoucherOrNull()
        )
    }

    /**
     * The base and default variant SKU strings both go through the SKU mapper. A failure there is
     * not caught here, so it fails the product.
     */
    private suspend fun getSku(productResponse: ProductResponse) =
        Product.Sku(
            skuStringToLongMapper.map(productResponse.baseSku),
            skuStringToLongMapper.map(productResponse.defaultVariantSku)
        )

    /**
     * A failure is logged as an error and yields null, so the product is still built without
     * energy information.
     */
    private suspend fun ProductResponse.EnergyEfficiency.toEnergyInformation(baseUrl: String) =
        kotlin.runCatching {
            energyEfficiencyMapper.map(this@toEnergyInformation, baseUrl)
        }.onFailure {
            Logger2.e(it, "Error mapping energy information: $this")
        }.getOrNull()

    private suspend fun VariantMapper.VariantResponseAndSkuStockResponse.toVariantOrNull(baseUrl: String) =
        kotlin.runCatching {
            baseUrlAndVariantResponseAndSkuStockResponseToVariantMapper.map(
                BaseUrlAndItemResponseToItemMapper.BaseUrlAndItemResponse(this, baseUrl)
            )
        }.onFailure {
            val message = "Error mapping variant from responses: ${this@BaseUrlAndProductResponseAndStockResponseToProductMapper}"
            // Missing stock is only warned about, while any other mapping failure is logged as an
            // error. Either way the variant becomes null and is filtered out.
            if (it is ProductStockNotFoundError) Logger2.w(it, message)
            else Logger2.e(it, message)
        }.getOrNull()

    /**
     * A null response gives null without calling the mapper. A mapping failure is warned about and
     * also gives null.
     */
    private suspend fun VoucherResponse?.toVoucherOrNull() = this?.let {
        kotlin.runCatching {
            voucherResponseToVoucherMapper.map(it)
        }.onFailure {
            Logger2.w(it, "Could not map $this to ${Voucher::class.simpleName}")
        }.getOrNull()
    }
}
