package databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import de.galronia.app.R

/**
 * The views of the basket's price summary (layout layout_basket_summary): the shipping cost and
 * the checkout button. Written from its caller (BasketFragment).
 */
class LayoutBasketSummaryBinding(
    val root: View,
    val layoutPriceSummary: View,
    val textShippingCosts: TextView,
    val buttonCheckout: Button,
) {
    companion object {
        fun bind(view: View): LayoutBasketSummaryBinding = LayoutBasketSummaryBinding(
            view,
            view,
            view.findViewById(R.id.text_shipping_costs),
            view.findViewById(R.id.button_checkout),
        )
    }
}
