/*
 * Flattens a product property into a tracking map with list-level fields, one nested map per
 * product item, and voucher fields. Every value derived from listInfo or voucher becomes null when
 * that object is absent.
 */
package app.tracking.mapper5

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.constant.ProductPropertyKey
import de.galronia.app.data.tracking.amplitude.constant.VoucherPropertyKey
import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import kotlin.text.removeSuffix

internal class ProductPropertiesMapper(
  defaultDispatcher: DefaultDispatcher,
) : BaseMapper<ProductProperty, Map<String, Any?>>(defaultDispatcher) {

  /**
   * LIST_IS_SORTED is true whenever listInfo exists and null otherwise, and sort-by is always
   * null. LIST_IS_FILTERED is null without filters and false for an empty filter map. Each filter
   * key loses a trailing "_filter", so "color_filter" becomes "color" and keys without the suffix
   * stay unchanged.
   */
  override suspend fun mapItem(
    property: ProductProperty,
  ): Map<String, Any?> =
    with(property) {
      // An item's position falls back to its one-based index when it is null, so a second item
      // with no position gets 2. Revenue is the price multiplied by the quantity. Voucher code,
      // media and TV fields are always null. When a voucher exists, auto-init is false and type is
      // "pdp"; otherwise both are null.
      mapOf(
        ProductPropertyKey.IS_IMPRESSION.value to isImpression,
        ProductPropertyKey.LIST_NAME.value to listInfo?.name,
        ProductPropertyKey.LIST_TYPE.value to listInfo?.listType?.value,
        ProductPropertyKey.ITEMS_COUNT.value to listInfo?.itemsCount,
        ProductPropertyKey.LIST_IS_SORTED.value to listInfo?.let { true },
        ProductPropertyKey.LIST_SORT_BY.value to null,
        ProductPropertyKey.LIST_IS_FILTERED.value to listInfo?.filters?.isNotEmpty(),
        ProductPropertyKey.LIST_FILTER.value to listInfo?.filters?.mapKeys { filter ->
          filter.key.removeSuffix("_filter")
        },
        ProductPropertyKey.ITEMS.value to items.mapIndexed { index, item ->
          mapOf(
            "product_list_name" to listInfo?.name,
            "product_list_type" to listInfo?.listType?.value,
            "position" to (item.position ?: (index + 1)),
            "id" to item.id,
            "sku" to item.sku,
            "name" to item.name,
            "brand" to item.brand,
            "category" to item.category,
            "qty" to item.quantity,
            "price" to item.price.price,
            "revenue" to item.price.price.times(item.quantity),
            "price_reference" to item.price.referencePrice,
            "price_original" to item.price.originalPrice,
            "price_label" to item.price.label,
            "size" to item.dimensions?.size,
            "color" to item.dimensions?.color,
            "alloy" to item.dimensions?.alloy,
            "status" to item.status.value,
            "in_stock" to item.stock.inStock,
            "all_variants_soldout" to item.stock.allVariantsSoldOut,
            "is_new" to item.isNew,
            "shipping_is_free" to item.shipping?.isFree,
            "shipping_type" to item.shipping?.type,
            "shipping_days" to item.shipping?.days,
            "sales_driver" to item.salesDriver,
            "has_video" to item.hasVideo,
            "voucher_code" to null,
            "sold_on_media" to null,
            "tv_on_air" to null,
            "tv_last_on_air" to null,
            "tv_channel" to null,
            "attributed_creator_id" to item.attributedCreatorId,
            "attributed_post_id" to item.attributedPostId,
            "product_list_page_orgin" to item.productListPageOrigin,
          )
        },
        VoucherPropertyKey.IS_AUTO_INIT.value to voucher?.let { false },
        VoucherPropertyKey.NAME.value to voucher?.name,
        VoucherPropertyKey.TYPE.value to voucher?.let { "pdp" },
      )
    }
}
