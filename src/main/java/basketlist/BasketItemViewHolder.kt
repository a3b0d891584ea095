package basketlist

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.basket.ui.ImageLoader
import de.galronia.app.R
import de.galronia.app.common.model.checkout.CheckoutItemUiModel
import de.galronia.app.domain.common.model.WeeeTakeBack

/**
 * One basket row (layout item_basket): picture (a tap opens the product), name, SKU, variant, price, quantity with minus and plus, remove
 * and the WEEE take-back box. Quantity changes pass the new quantity; minus stops at 1, plus at the
 * item's maximum. Written from its caller (BasketFragment).
 */
class BasketItemViewHolder(itemView: View, private val listener: Listener) : RecyclerView.ViewHolder(itemView), ImageLoader {

    interface Listener {
        fun onProductClicked(sku: Long)
        fun onDecreaseQuantityClicked(sku: Long, quantity: Int)
        fun onIncreaseQuantityClicked(sku: Long, quantity: Int)
        fun onWeeeChanged(sku: Long, isWeeeChecked: Boolean)
        fun onDeleteClicked(sku: Long)
    }

    private val image: ImageView = itemView.findViewById(R.id.basket_item_image)
    private val name: TextView = itemView.findViewById(R.id.basket_item_name)
    private val skuLabel: TextView = itemView.findViewById(R.id.basket_item_sku)
    private val variant: TextView = itemView.findViewById(R.id.basket_item_variant)
    private val price: TextView = itemView.findViewById(R.id.basket_item_price)
    private val soldOut: TextView = itemView.findViewById(R.id.basket_item_sold_out)
    private val quantity: TextView = itemView.findViewById(R.id.basket_item_quantity)
    private val decrease: Button = itemView.findViewById(R.id.basket_item_decrease)
    private val increase: Button = itemView.findViewById(R.id.basket_item_increase)
    private val delete: Button = itemView.findViewById(R.id.basket_item_delete)
    private val weee: CheckBox = itemView.findViewById(R.id.basket_item_weee)

    fun bind(item: CheckoutItemUiModel.Basket) {
        bindImage(image, item.imageUrl, item.sku, ImageLoader.CACHE_TTL_MILLIS)
        name.text = listOfNotNull(item.brandName, item.productName).joinToString(" ")
        skuLabel.text = item.formattedSku
        variant.text = item.selectedVariant
        variant.isVisible = !item.selectedVariant.isNullOrEmpty()
        price.text = item.priceLabel
        soldOut.text = item.basketItemIsSoldOutString ?: item.lowOnStockProductText
        soldOut.isVisible = !soldOut.text.isNullOrEmpty()
        quantity.text = item.quantity.toString()
        itemView.setOnClickListener { listener.onProductClicked(item.sku) }
        decrease.isEnabled = !item.isSoldOut && item.quantity > 1
        decrease.setOnClickListener { listener.onDecreaseQuantityClicked(item.sku, item.quantity - 1) }
        increase.isEnabled = !item.isSoldOut && !item.isButtonDisabled &&
            item.quantity < item.maxProductItemVariantQuantityInBasket
        increase.setOnClickListener { listener.onIncreaseQuantityClicked(item.sku, item.quantity + 1) }
        delete.setOnClickListener { listener.onDeleteClicked(item.sku) }
        // Cleared first so that setting the state of a reused row is not reported.
        weee.setOnCheckedChangeListener(null)
        weee.isVisible = item.weeeTakeBack != WeeeTakeBack.NOT_AVAILABLE
        weee.isChecked = item.weeeTakeBack == WeeeTakeBack.YES
        weee.setOnCheckedChangeListener { _, isChecked -> listener.onWeeeChanged(item.sku, isChecked) }
    }

    override fun onItemClick(articleId: Long) = listener.onProductClicked(articleId)
}
