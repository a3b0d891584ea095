/*
 * Builds the property map for a basket tracking event: one map per basket item plus cart-level
 * totals. The caller passes the basket with an optional list of extra tracking info per item, read
 * at the same index as the basket items. Keys set to null belong to the item schema but are not
 * filled from the basket.
 */
package tracking6

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.constant.CartPropertyKey
import de.galronia.app.data.tracking.amplitude.constant.ProductPropertyKey
import de.galronia.app.domain.basket.model.Basket
import de.galronia.app.domain.checkout.model.AdditionalProductTrackingInfo
import de.galronia.app.domain.checkout.model.StockLevel
import app.mapper3.DefaultDispatcher

class BasketTrackingMapper(defaultDispatcher: DefaultDispatcher) : BaseMapper<BasketTrackingMapper.BasketCreatorIdsAndListProperties, Map<String, Any?>>(defaultDispatcher) {

    override suspend fun mapItem(item: BasketCreatorIdsAndListProperties): Map<String, Any?> {
        val (basket, additionalProductTrackingInfo) = item
        // The extra info list is indexed in step with basket.items. A shorter list throws
        // IndexOutOfBoundsException, while a null list leaves the list and attribution fields
        // null.
        val items = basket.items.mapIndexed { index, product ->
            val additionalInfo = additionalProductTrackingInfo?.let { list ->
                list[index]
            }
            // Uses an exact comparison with 0.0, so shipping counts as free only when its cost is
            // exactly zero; the same flag is repeated on every item.
            val isShippingFree = basket.shippingCost == 0.0
            // position is one-based, so the first item gets 1. revenue is quantity times price,
            // for example 3 at 4.5 gives 13.5.
            mapOf(
                "product_list_name" to additionalInfo?.listInfo?.listName,
                "product_list_type" to additionalInfo?.listInfo?.listType,
                "position" to index.inc(),
                "id" to product.baseSku,
                "sku" to product.sku,
                "name" to product.name,
                "brand" to product.brand?.name,
                "category" to product.categoryPath,
                "qty" to product.quantity,
                "price" to product.price,
                "revenue" to product.quantity.times(product.price),
                "price_reference" to product.referencePrice,
                "price_original" to product.originalPrice,
                "price_label" to product.metricPrice?.unit,
                "status" to StockLevel.fromName(product.stockLevel.name),
                "in_stock" to product.isAvailable,
                "shipping_is_free" to isShippingFree,
                "sales_driver" to product.salesDriver,

                "size" to null,
                "color" to null,
                "alloy" to null,
                "all_variants_soldout" to null,
                "is_new" to null,
                "shipping_type" to null,
                "shipping_days" to null,
                "has_video" to null,
                "voucher_code" to null,
                "sold_on_media" to null,
                "tv_on_air" to null,
                "tv_last_on_air" to null,
                "tv_channel" to null,
                "attributed_creator_id" to additionalInfo?.creatorId,
                "attributed_post_id" to additionalInfo?.postId,
                "product_list_page_orgin" to additionalInfo?.pageOrigin,
            )
        }
        // Cart revenue is the basket subTotal rather than the sum of item revenues. At this level
        // the list name and type are null, and IS_IMPRESSION is always false.
        return mapOf(
            CartPropertyKey.ID.value to basket.id,
            CartPropertyKey.REVENUE.value to basket.subTotal,
            ProductPropertyKey.IS_IMPRESSION.value to false,
            ProductPropertyKey.LIST_NAME.value to null,
            ProductPropertyKey.LIST_TYPE.value to null,
            ProductPropertyKey.ITEMS_COUNT.value to basket.items.size,
            ProductPropertyKey.ITEMS.value to items,
        )
    }

    /**
     * Pairs the basket with its optional tracking info per item; mapItem destructures it in
     * declaration order.
     */
    data class BasketCreatorIdsAndListProperties(
        val basket: Basket,
        val additionalProductTrackingInfoList: List<AdditionalProductTrackingInfo>?
    )
}
