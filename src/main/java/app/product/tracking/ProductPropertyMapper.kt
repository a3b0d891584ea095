package app.product.tracking

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import de.galronia.app.data.tracking.click.model.ListInfo
import de.galronia.app.domain.tracking.product.model.ProductTrackingInfo
import app.mapper3.DefaultDispatcher
import logging.Logger2

internal class ProductPropertyMapper(
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<ProductPropertyMapper.ProductTrackingInfoCreatorIdPageOriginAndListInfoAndVoucherCode, ProductProperty>(defaultDispatcher), ProductPropertyFactory {

    override suspend fun mapItem(input: ProductTrackingInfoCreatorIdPageOriginAndListInfoAndVoucherCode): ProductProperty {
        // Destructuring follows the data class property order, so reordering those properties
        // silently swaps these values.
        val (info, creatorId, postId, pageOrigin, listInfo, voucherCode) = input
        val product = info.product
        val variantSku = info.selectedVariantSku
        // A selected sku that matches no variant falls back to defaultVariant instead of failing.
        val selectedVariant = product.variants.find {
            it.sku == variantSku
        } ?: product.defaultVariant
        // Availability comes from the product as a whole, while price, stock and shipping use the
        // selected variant.
        val item = ProductProperty.Item(
            productId = product.id.toString(),
            variantId = selectedVariant.sku.toString(),
            itemName = product.name,
            category = product.brand?.name,
            categoryPath = product.categoryPath,
            quantity = info.quantity,
            position = null,
            sponsoredItem = product.isSponsored,
            availabilityStatusCode = if (product.isAvailable) {
                ProductProperty.StatusCode.AVAILABLE
            } else {
                ProductProperty.StatusCode.SOLD_OUT
            },
            sellerName = product.sellerName,
            isVideoShopping = info.isWithVideo,
            price = selectedVariant.price.toPriceItem(),
            stock = product.toStockItem(selectedVariant),
            shipping = product.toShippingItem(selectedVariant),
            marketplaceItemName = null,
            pageOrigin = pageOrigin,
            creatorId = creatorId,
            postId = postId
        )
        // An unknown listType is logged and drops listInfo, so the event is still sent without it.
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
        // Voucher is attached only when a code is present.
        val mappedVoucher = voucherCode?.let {
            ProductProperty.Voucher(code = it)
        }
        return ProductProperty(
            false,
            items = listOf(item),
            listInfo = mappedListInfo,
            voucher = mappedVoucher
        )
    }

    /**
     * Property order must match the destructuring in mapItem.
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
         * Maps tracking info alone; creator, post, page origin, list info and voucher are all
         * null.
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
