/*
 * Fills the basket summary layout from a BasketPrices value. The implementer supplies the binding;
 * when it is null the text and visibility steps are skipped.
 */
package app.basket.ui

import android.view.View
import androidx.fragment.app.Fragment
import color.getColorCompat
import databinding.LayoutBasketSummaryBinding
import de.galronia.app.R
import de.galronia.app.basket.model.BasketPrices

internal interface BasketPriceBinder {

    val binding: LayoutBasketSummaryBinding?

    fun bindPrices(fragment: Fragment, prices: BasketPrices) {
        // Discount goes to titleText, total to timeText, subtotal to dateText and shipping cost to
        // priceText, whatever those view names suggest.
        binding?.apply {
            titleText.text = prices.discount
            timeText.text = prices.total
            dateText.text = prices.subTotal
            priceText.text = prices.shippingCost

            groupDiscount.visibility =
                if (prices.isDiscountAvailable) View.VISIBLE else View.GONE
            groupVoucher.visibility =
                if (prices.isVoucherAvailable) View.VISIBLE else View.GONE
            statusText.text = prices.voucherValue
        }

        // The colour is resolved even when binding is null; it is green only when isFreeShipping
        // is true and black for any other value.
        val priceTextColor = fragment.getColorCompat(
            when (prices.isFreeShipping) {
                true -> R.color.green
                else -> R.color.black
            }
        )
        binding?.priceText?.setTextColor(priceTextColor)
    }
}
