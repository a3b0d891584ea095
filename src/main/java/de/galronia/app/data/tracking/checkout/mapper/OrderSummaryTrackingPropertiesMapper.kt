/*
 * Turns a checkout order summary, plus extra per-product tracking details, into a flat map of
 * analytics properties keyed by the cart, product and voucher key constants. mapItem builds the
 * cart-level entries and one nested map per order item. The voucher entry is built by the private
 * extension helpers, which format the voucher value through the injected value-and-type mapper.
 * Keys with no data are still written with a null value rather than left out.
 */
package de.galronia.app.data.tracking.checkout.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.constant.CartPropertyKey
import de.galronia.app.data.tracking.amplitude.constant.ProductPropertyKey
import de.galronia.app.data.tracking.amplitude.constant.VoucherPropertyKey
import de.galronia.app.data.tracking.ecommerce.common.model.VoucherValueAndTypeToVoucherValueStringMapper
import de.galronia.app.domain.checkout.model.OrderSummary
import de.galronia.app.domain.checkout.model.OrderSummaryAndAdditionalProductTrackingInfo
import de.galronia.app.domain.zenvivel.voucher.model.VoucherType
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

/**
 * The dispatcher is only passed on to BaseMapper; the mapper itself holds no state besides the
 * injected voucher formatter.
 */
internal class OrderSummaryTrackingPropertiesMapper(
    private val voucherValueAndTypeToVoucherValueStringMapper: VoucherValueAndTypeToVoucherValueStringMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<OrderSummaryAndAdditionalProductTrackingInfo, Map<String, Any?>>(
    defaultDispatcher = defaultDispatcher
) {
    override suspend fun mapItem(input: OrderSummaryAndAdditionalProductTrackingInfo): Map<String, Any?> {
        val orderSummary = input.orderSummary
        // Pairs are collected into a list and turned into a map, so if two key constants shared
        // the same string value, the later pair would win.
        return listOf(
            CartPropertyKey.ID.value to orderSummary.basketId,
            CartPropertyKey.REVENUE.value to orderSummary.itemSumPrice,
            ProductPropertyKey.IS_IMPRESSION.value to false,
            ProductPropertyKey.ITEMS_COUNT.value to orderSummary.items.size,
            ProductPropertyKey.LIST_NAME.value to null,
            ProductPropertyKey.LIST_TYPE.value to null,
            ProductPropertyKey.ITEMS.value to orderSummary.items.mapIndexed { index, it ->
                val itemPosition = index + 1
                // The extra info is looked up by baseSku, not sku, so variants sharing a base SKU
                // get the same list, creator and post attribution; a missing entry makes those
                // five fields null.
                val additionalProductTrackingInfo = input.skuToAdditionalProductTrackingInfoMap[it.baseSku]
                // Position is 1-based, so the first item gets 1. Revenue is quantity times unit
                // price, e.g. 2 × 9.99 = 19.98. shipping_is_free compares the order-wide shipping
                // cost with exactly 0.0, so every item carries the same value.
                listOf(
                    "position" to itemPosition,
                    "id" to it.baseSku,
                    "sku" to it.sku,
                    "name" to it.name,
                    "brand" to it.brand?.name,
                    "category" to it.categoryPath,
                    "qty" to it.quantity,
                    "price" to it.price,
                    "revenue" to it.quantity * it.price,
                    "price_reference" to it.referencePrice,
                    "price_original" to it.originalPrice,
                    "status" to it.stockLevel.name,
                    "in_stock" to it.isAvailable,
                    "sales_driver" to it.salesDriver,
                    "shipping_is_free" to (orderSummary.shippingCost == 0.0),
                    "price_label" to null,
                    "size" to null,
                    "color" to null,
                    "alloy" to null,
                    "all_variants_soldout" to null,
                    "is_new" to null,
                    "shipping_type" to null,
                    "shipping_days" to null,
                    "has_video" to null,
                    "sold_on_media" to null,
                    "tv_on_air" to null,
                    "tv_last_on_air" to null,
                    "tv_channel" to null,
                    "product_list_name" to additionalProductTrackingInfo?.listInfo?.listName,
                    "product_list_type" to additionalProductTrackingInfo?.listInfo?.listType,
                    "attributed_creator_id" to additionalProductTrackingInfo?.creatorId,
                    "attributed_post_id" to additionalProductTrackingInfo?.postId,
                    "product_list_page_orgin" to additionalProductTrackingInfo?.pageOrigin,
                ).toMap()
            },
            VoucherPropertyKey.ITEMS.value to orderSummary.toVoucherItemsOrNull()
        ).toMap()
    }

    /**
     * Without a voucher code the voucher entry is null; otherwise it is a list holding exactly one
     * voucher map.
     */
    private suspend fun OrderSummary.toVoucherItemsOrNull(): List<Map<String, Any?>>? {
        return if (voucherCode == null) {
            null
        } else {
            listOf(toVoucherPropertyMap())
        }
    }

    /**
     * Value stays null when no voucher value is set. Locale.ROOT keeps the lowercased type name
     * independent of the device language.
     */
    private suspend fun OrderSummary.toVoucherPropertyMap(): Map<String, Any?> {
        return listOf(
            "name" to voucherCode,
            "value" to voucherValue?.toVoucherValue(voucherType),
            "value_type" to voucherType?.name?.lowercase(Locale.ROOT),
            "is_auto_init" to false,
            "type" to null
        ).toMap()
    }

    private suspend fun Double.toVoucherValue(type: VoucherType?): String {
        // Cancellation is checked against the current coroutine before the failure is rethrown
        val result = try {
            // The formatting result is captured as a Result so a thrown error can be checked
            // before it propagates.
            Result.success(
                voucherValueAndTypeToVoucherValueStringMapper.map(
                    input = VoucherValueAndTypeToVoucherValueStringMapper.ValueAndType(
                        value = this,
                        type = type
                    )
                )
            )
        } catch (e: Throwable) {
            // If the current coroutine is itself cancelled, ensureActive throws that coroutine's
            // cancellation instead of the caught exception.
            if (e is CancellationException) {
                currentCoroutineContext().ensureActive()
            }
            // Otherwise the original error, including a cancellation raised elsewhere while this
            // coroutine is still active, is kept and rethrown below.
            Result.failure(e)
        }
        // Returns the formatted string, or rethrows the stored failure, so callers never get a
        // partial voucher value.
        return result.getOrThrow()
    }
}
