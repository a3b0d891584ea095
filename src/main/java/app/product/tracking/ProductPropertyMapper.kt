/*
 * Turns product tracking info, plus optional attribution, page origin, list and voucher data, into
 * a ProductProperty with a single item. mapItem picks the variant and builds the item with the
 * price, stock and shipping helpers inherited from ProductPropertyFactory. It adds list info and a
 * voucher only when they are given. The companion's mapTracking wraps bare tracking info with
 * every optional field null and passes it to the inherited map.
 */
package app.product.tracking

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import de.galronia.app.data.tracking.click.model.ListInfo
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.tracking.product.model.ProductTrackingInfo
import app.mapper3.DefaultDispatcher
import logging.Logger2

internal class ProductPropertyMapper(
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<ProductPropertyMapper.ProductTrackingInfoCreatorIdPageOriginAndListInfoAndVoucherCode, ProductProperty>(defaultDispatcher), ProductPropertyFactory {

    override suspend fun mapItem(input: ProductTrackingInfoCreatorIdPageOriginAndListInfoAndVoucherCode): ProductProperty {
        // Components are taken by position in constructor order; several are String?, so
        // reordering the data class fields would silently swap values here.
        val (info, creatorId, postId, pageOrigin, listInfo, voucherCode) = input
        val product = info.product
        val variantSku = info.selectedVariantSku
        // A selected sku that matches no variant falls back to the product's own variant, then to
        // its first, instead of failing.
        val selectedVariant = product.variants.find {
            it.sku == variantSku
        } ?: product.variants.find { it.sku == product.sku.variantSku } ?: product.variants.first()
        val item = ProductProperty.Item(
            id = product.sku.baseSku.toString(),
            sku = selectedVariant.sku.toString(),
            name = product.name,
            brand = product.brand?.name,
            category = product.categoryPath?.joinToString("/"),
            quantity = info.quantity,
            position = null,
            isNew = product.isNew,
            status = if (product.status != Product.Status.SOLD_OUT) {
                ProductProperty.StatusCode.AVAILABLE
            } else {
                ProductProperty.StatusCode.SOLD_OUT
            },
            salesDriver = product.salesDriver?.name,
            hasVideo = info.isWithVideo,
            price = toItemPrice(selectedVariant.price),
            stock = toItemStock(product, selectedVariant),
            shipping = toItemShipping(product, selectedVariant),
            dimensions = null,
            productListPageOrigin = pageOrigin,
            attributedCreatorId = creatorId,
            attributedPostId = postId
        )
        // A list type that fromRawValue rejects is logged and turns the whole list info into null
        // rather than failing the mapping; position is fixed at 1.
        val mappedListInfo = listInfo?.let { listInfoItem ->
            runCatching {
                ProductProperty.ListInfo(
                    listInfoItem.listName,
                    ProductProperty.ListType.fromRawValue(listInfoItem.listType),
                    1,
                    null
                )
            }.onFailure { error ->
                Logger2.e(
                    error,
                    "ProductProperty.ListType.fromRawValue failed for ${listInfoItem.listType}"
                )
            }.getOrNull()
        }
        val mappedVoucher = voucherCode?.let {
            ProductProperty.Voucher(name = it)
        }
        return ProductProperty(
            false,
            items = listOf(item),
            listInfo = mappedListInfo,
            voucher = mappedVoucher
        )
    }

    /**
     * Only productTrackingInfo is required; each other field may be null and is then left null or
     * omitted in the result.
     */
    data class ProductTrackingInfoCreatorIdPageOriginAndListInfoAndVoucherCode(
        val productTrackingInfo: ProductTrackingInfo,
        val creatorId: String?,
        val postId: String?,
        val pageOrigin: String?,
        val listInfo: ListInfo?,
        val voucherCode: String?
    )

    companion object {
        /**
         * Maps tracking info that has no attribution, page origin, list or voucher, passing every
         * optional input as null.
         */
        internal suspend fun ProductPropertyMapper.mapTracking(productTrackingInfo: ProductTrackingInfo): ProductProperty {
            val mappingInput = ProductTrackingInfoCreatorIdPageOriginAndListInfoAndVoucherCode(
                productTrackingInfo = productTrackingInfo,
                creatorId = null,
                postId = null,
                pageOrigin = null,
                listInfo = null,
                voucherCode = null
            )
            return map(mappingInput)
        }
    }
}
