/*
 * Turns a placed order, plus optional per-product attribution info, into a single
 * "order_confirmation" tracking event. mapItem reads the order's totals, address, payment method
 * and voucher into order-level keys. It builds one map per purchased item and appends a voucher
 * list built through toVoucherItemsOrNull, toVoucherPropertyMap and toVoucherType. toVoucherType
 * hands the formatting of the voucher value to the injected string mapper and lets coroutine
 * cancellation escape rather than treating it as an ordinary failure. The nested data class
 * bundles both inputs so the mapper takes one argument.
 */
package de.galronia.app.data.tracking.ecommerce.purchase.mapper

import app.mapper3.DefaultDispatcher
import app.tracking.common.mapOfNonNullPairs
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.constant.OrderPropertyKey
import de.galronia.app.data.tracking.amplitude.constant.ProductPropertyKey
import de.galronia.app.data.tracking.amplitude.constant.VoucherPropertyKey
import de.galronia.app.data.tracking.common.model.TrackingEvent
import de.galronia.app.data.tracking.ecommerce.common.model.VoucherValueAndTypeToVoucherValueStringMapper
import de.galronia.app.domain.checkout.model.AdditionalProductTrackingInfo
import de.galronia.app.domain.checkout.model.PlacedOrder
import de.galronia.app.domain.checkout.model.StockLevel
import de.galronia.app.domain.checkout.model.Voucher
import de.galronia.app.domain.zenvivel.voucher.model.VoucherType
import kotlinx.coroutines.ensureActive
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

/**
 * Only the voucher string mapper is kept as a field; the dispatcher is passed straight on to
 * BaseMapper.
 */
class OrderConfirmationTrackingEventMapper(
    private val voucherValueAndTypeToVoucherValueStringMapper: VoucherValueAndTypeToVoucherValueStringMapper,
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<OrderConfirmationTrackingEventMapper.PlacedOrderAndAdditionalProductTrackingInfo, TrackingEvent>(
    defaultDispatcher,
) {
    /**
     * Runs inside with on input.placedOrder, so bare names such as voucher, itemSumPrice,
     * shippingCost and purchasedItems belong to the order. Revenue is itemSumPrice minus the
     * voucher value when a voucher exists, e.g. 100.0 minus 15.0 gives 85.0, and plain
     * itemSumPrice otherwise, e.g. 100.0.
     */
    override suspend fun mapItem(
        input: PlacedOrderAndAdditionalProductTrackingInfo,
    ): TrackingEvent =
        with(input.placedOrder) {
            // The event name and the literal "received" used for both revenue type and status are
            // fixed; only the parameter values depend on the order.
            TrackingEvent(
                name = "order_confirmation",
                params = mapOfNonNullPairs(
                    OrderPropertyKey.REVENUE.qualifiedName() to
                        // item sum price - voucher value
                        (voucher?.voucherValue?.let { itemSumPrice - it } ?: itemSumPrice),
                    OrderPropertyKey.REVENUE_TYPE.qualifiedName() to "received",
                    OrderPropertyKey.VOUCHER_AMOUNT.qualifiedName() to voucher?.voucherValue,
                    OrderPropertyKey.VOUCHER_CODE.qualifiedName() to voucher?.voucherCode,
                    OrderPropertyKey.SHIPPING_COST.qualifiedName() to shippingCost,
                    OrderPropertyKey.ID.qualifiedName() to id,
                    OrderPropertyKey.STATUS.qualifiedName() to "received",
                    OrderPropertyKey.SHIPPING_COUNTRY.qualifiedName() to deliveryAddress.countryCode,
                    OrderPropertyKey.PAYMENT_METHOD.qualifiedName() to paymentMethodType.name.lowercase(),
                    OrderPropertyKey.SUBTOTAL.qualifiedName() to itemSumPrice,
                    OrderPropertyKey.TOTAL.qualifiedName() to totalPrice,
                    OrderPropertyKey.REVENUE.qualifiedName() to
                        (voucher?.voucherValue?.let { itemSumPrice - it } ?: itemSumPrice),
                    OrderPropertyKey.SALES_OFFICE.qualifiedName() to salesOffice,
                    ProductPropertyKey.IS_IMPRESSION.qualifiedName() to false,
                    ProductPropertyKey.LIST_NAME.qualifiedName() to null,
                    ProductPropertyKey.LIST_TYPE.qualifiedName() to null,
                    ProductPropertyKey.ITEMS.qualifiedName() to purchasedItems
                        .mapIndexed { productIndex, checkoutItem ->
                            val additionalProductTrackingInfo =
                                input.additionalProductTrackingInfoList?.get(productIndex)
                            // Products are matched to attribution info by position. When the list
                            // is given, it needs an entry at every index of purchasedItems,
                            // because a shorter list makes get throw IndexOutOfBoundsException; a
                            // null list leaves every attribution field null. Item revenue is
                            // quantity times price, e.g. 2 times 10.0 gives 20.0. shipping_is_free
                            // holds only when shippingCost is exactly 0.0.
                            mapOf(
                                "product_list_name" to additionalProductTrackingInfo?.listInfo?.listName,
                                "product_list_type" to additionalProductTrackingInfo?.listInfo?.listType,
                                "id" to checkoutItem.baseSku,
                                "sku" to checkoutItem.sku,
                                "name" to checkoutItem.name,
                                "brand" to checkoutItem.brand?.name,
                                "category" to checkoutItem.categoryPath,
                                "qty" to checkoutItem.quantity,
                                "price" to checkoutItem.price,
                                "price_reference" to checkoutItem.referencePrice,
                                "price_original" to checkoutItem.originalPrice,
                                "revenue" to checkoutItem.run { quantity * price },
                                "voucher_code" to voucher?.voucherCode,
                                "size" to null,
                                "color" to null,
                                "alloy" to null,
                                "status" to StockLevel.fromName(checkoutItem.stockLevel.name),
                                "in_stock" to checkoutItem.isAvailable,
                                "all_variants_soldout" to null,
                                "is_new" to null,
                                "shipping_is_free" to (shippingCost == 0.0),
                                "shipping_type" to null,
                                "shipping_days" to null,
                                "sales_driver" to checkoutItem.salesDriver,
                                "price_label" to checkoutItem.metricPrice?.unit,
                                "has_video" to null,
                                "sold_on_media" to null,
                                "tv_on_air" to null,
                                "tv_last_on_air" to null,
                                "tv_channel" to null,
                                "attributed_creator_id" to additionalProductTrackingInfo?.creatorId,
                                "attributed_post_id" to additionalProductTrackingInfo?.postId,
                                "product_list_page_orgin" to additionalProductTrackingInfo?.pageOrigin,
                            )
                        },
                    VoucherPropertyKey.ITEMS.qualifiedName() to toVoucherItemsOrNull(),
                ),
            )
        }

    /**
     * Yields null when the order has no voucher and otherwise a one-element list, so an order
     * reports at most one voucher entry.
     */
    private suspend fun PlacedOrder.toVoucherItemsOrNull(): List<Map<String, Any?>>? =
        voucher
            ?.let { listOf(it.toVoucherPropertyMap()) }

    /**
     * Uses the voucher code as the name and reports both the formatted value and the lowercased
     * type name; is_auto_init is always false and type always null.
     */
    private suspend fun Voucher.toVoucherPropertyMap(): Map<String, Any?> =
        mapOf(
            "name" to voucherCode,
            "value" to toVoucherType(voucherValue, voucherType.name),
            "value_type" to voucherType.name.lowercase(),
            "is_auto_init" to false,
            "type" to null,
        )

    /**
     * Converts the type name into a VoucherType by name and asks the injected mapper for the
     * display string of the value and type pair.
     */
    private suspend fun toVoucherType(value: Double, typeName: String): String {
        // a cancellation of the calling coroutine is rethrown instead of being kept as a failure
        val result: Result<String> = try {
            Result.success(
                voucherValueAndTypeToVoucherValueStringMapper.map(
                    VoucherValueAndTypeToVoucherValueStringMapper.ValueAndType(
                        value,
                        VoucherType.fromName(typeName),
                    ),
                ),
            )
        } catch (e: Throwable) {
            // ensureActive throws only when this coroutine's job is cancelled, so a
            // CancellationException raised while the job is still active is wrapped as an ordinary
            // failure instead.
            if (e is CancellationException) coroutineContext.ensureActive()
            Result.failure(e)
        }
        // A second cancellation check on the stored failure. If the job is still active,
        // getOrThrow rethrows any stored exception, so every failure inside the try still reaches
        // the caller.
        if (result.exceptionOrNull() is CancellationException) coroutineContext.ensureActive()
        return result.getOrThrow()
    }

    /**
     * Pairs the order with optional attribution info whose entries line up with
     * placedOrder.purchasedItems by index.
     */
    data class PlacedOrderAndAdditionalProductTrackingInfo(
        val placedOrder: PlacedOrder,
        val additionalProductTrackingInfoList: List<AdditionalProductTrackingInfo>?,
    )
}
