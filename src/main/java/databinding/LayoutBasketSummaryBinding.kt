package databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import de.galronia.app.R

/**
 * The views of the basket's price summary (layout layout_basket_summary): the shipping cost and
 * the checkout button (used by BasketFragment; BasketPriceBinder's amounts under
 * its names: titleText the discount, timeText the total, dateText the subtotal, priceText the
 * shipping cost, statusText the voucher, each group its row).
 */
class LayoutBasketSummaryBinding(
    val root: View,
    val layoutPriceSummary: View,
    val textShippingCosts: TextView,
    val buttonCheckout: Button,
    val titleText: TextView,
    val timeText: TextView,
    val dateText: TextView,
    val statusText: TextView,
    val groupDiscount: View,
    val groupVoucher: View,
) {
    val priceText: TextView get() = textShippingCosts

    companion object {
        fun bind(view: View): LayoutBasketSummaryBinding = LayoutBasketSummaryBinding(
            view,
            view,
            view.findViewById(R.id.text_shipping_costs),
            view.findViewById(R.id.button_checkout),
            view.findViewById(R.id.text_discount),
            view.findViewById(R.id.text_total),
            view.findViewById(R.id.text_subtotal),
            view.findViewById(R.id.text_voucher),
            view.findViewById(R.id.group_discount),
            view.findViewById(R.id.group_voucher),
        )
    }
}
