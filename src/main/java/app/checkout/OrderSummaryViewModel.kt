/*
 * Builds the label, value and colour rows of an order summary from an Order for data binding. The
 * secondary constructor fills three rows with the order date, number and status, and leaves the
 * fourth row null. It colours the status text by state and shows a total only for batch delivery
 * participants. The no-argument constructor leaves every text empty and every colour black.
 */
package app.checkout

import android.content.Context
import android.graphics.Color
import androidx.databinding.BaseObservable
import de.galronia.app.R
import de.galronia.app.domain.order.history.model.Order
import de.galronia.app.model.ProductPrice
import de.galronia.app.model.ShopLocalization
import util.formatGermanDate
import util.bindable

class OrderSummaryViewModel() : BaseObservable() {
    var key1 by bindable<String?>("")
    var key2 by bindable<String?>("")
    var key3 by bindable<String?>("")
    var key4 by bindable<String?>("")
    var value1 by bindable<String?>("")
    var value2 by bindable<String?>("")
    var value3 by bindable<String?>("")
    var value4 by bindable<String?>("")
    var keySum by bindable<String?>("")
    var valueSum by bindable<String?>("")
    var colorText1 by bindable(Color.BLACK)
    var colorText2 by bindable(Color.BLACK)
    var colorText3 by bindable(Color.BLACK)
    var colorText4 by bindable(Color.BLACK)

    var orderId: String? = null

    constructor(context: Context, order: Order,
                participatingInBatchDelivery: Boolean) : this() {
        val orderKey: String?
        val orderPrice: String?
        orderId = order.orderId
        key1 = context.getString(R.string.reClaim_order_summary_orderdate)
        key2 = context.getString(R.string.reClaim_order_summary_ordernumber)
        key3 = context.getString(R.string.reClaim_order_summary_status)
        key4 = null
        value1 = order.placedAt.formatGermanDate()
        value2 = order.orderNumber
        // This when has no else branch, so it must cover every Order.Status, and a new status
        // constant stops it compiling until a string is mapped.
        var orderStatus: Int = when(order.status) {
            Order.Status.BLOCKED -> R.string.reClaim_order_status_blocked
            Order.Status.PACKED -> R.string.reClaim_order_status_packed
            Order.Status.PARTIALLY_SHIPPED -> R.string.reClaim_order_status_partially_shipped
            Order.Status.STARTED -> R.string.reClaim_order_status_started
            Order.Status.CREATED -> R.string.reClaim_order_status_created
            Order.Status.SHIPPED -> R.string.reClaim_order_status_shipped
        }

        value3 = context.getString(orderStatus)
        value4 = null
        colorText1 = context.getColor(R.color.checkout_order_summary_label)
        colorText2 = context.getColor(R.color.checkout_order_summary_label)
        // Only PACKED and CREATED get their own selection_course colour. Every other status uses
        // the label colour, like the other rows.
        when (order.status) {
            Order.Status.PACKED -> colorText3 = context.getColor(R.color.selection_course_green)
            Order.Status.CREATED -> colorText3 = context.getColor(R.color.selection_course_blue)
            else -> colorText3 = context.getColor(R.color.checkout_order_summary_label)
        }
        colorText4 = context.getColor(R.color.checkout_order_summary_label)

        // Without batch delivery both sum fields become null, so the total row has no label or
        // value. With it, the total is order.total in order.currency, formatted for the current
        // shop.
        if (!participatingInBatchDelivery) {
            orderKey = null
            orderPrice = null
        } else {
            orderKey = context.getString(R.string.price_summary_total_price_label)

            orderPrice = ProductPrice.toPrice(order.total, order.currency, ShopLocalization.getCurrentShop(context).toString())
        }
        valueSum = orderPrice
        keySum = orderKey
    }
}
