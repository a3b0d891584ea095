/*
 * Converts a placed order into an AppsFlyer purchase event. The event's parameter map holds the
 * order id, voucher code, total price and the purchased SKUs as strings. BaseMapper receives the
 * dispatcher, and this class supplies only the per-item conversion.
 */
package app.tracking.appsflyer

import app.mapper3.DefaultDispatcher
import app.tracking.common.mapOfNonNullPairs
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.appsflyer.model.AppsFlyerTrackingEvent
import de.galronia.app.domain.checkout.model.PlacedOrder

class PurchaseEventMapper(defaultCoroutineDispatcher: DefaultDispatcher) :
    BaseMapper<PlacedOrder, AppsFlyerTrackingEvent.Purchase>(defaultCoroutineDispatcher) {

    override suspend fun mapItem(placedOrder: PlacedOrder): AppsFlyerTrackingEvent.Purchase {
        // The coupon value is null when the order has no voucher. The content list keeps the
        // items' order and is empty for an order with no items.
        val mapOfNonNullPairs = mapOfNonNullPairs(
            Pair("af_order_id", placedOrder.id),
            Pair("af_coupon_code", placedOrder.voucher?.voucherCode),
            Pair("af_revenue", placedOrder.totalPrice),
            Pair("af_content_list", placedOrder.purchasedItems.map { it.sku.toString() })
        )
        return AppsFlyerTrackingEvent.Purchase(mapOfNonNullPairs)
    }
}
