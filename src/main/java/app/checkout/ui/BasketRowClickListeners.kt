package app.checkout.ui

import android.view.View
import app.ui.binding.ProductDetailsBinding
import de.galronia.app.common.model.checkout.CheckoutItemUiModel

// A basket row's taps (BasketAdapter), handed to the row's listener.

/** The row's remove view: asks to remove the item (also for a sold-out one). */
class BasketItemClickListener(
    private val holder: BasketViewHolder,
    binding: ProductDetailsBinding,
    private val sku: Long,
    quantity: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) = holder.listener.onDeleteClicked(sku)
}

/** Minus: the item's quantity less one (none takes it out at the shop). */
class QuantityDecreaseListener(
    private val sku: Long,
    private val holder: BasketViewHolder,
    private val item: CheckoutItemUiModel.Basket,
) : View.OnClickListener {
    override fun onClick(v: View?) = holder.listener.onDecreaseQuantityClicked(sku, item.quantity - 1)
}

/** Plus: the item's quantity and one more. */
class QuantityIncreaseListener(
    private val sku: Long,
    private val holder: BasketViewHolder,
    private val item: CheckoutItemUiModel.Basket,
) : View.OnClickListener {
    override fun onClick(v: View?) = holder.listener.onIncreaseQuantityClicked(sku, item.quantity + 1)
}
