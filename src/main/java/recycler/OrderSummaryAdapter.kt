/*
 * A ListAdapter inflates one row layout for each order item and fills its three text views from
 * that item. When a new list is submitted, DiffUtil decides which rows change.
 */
package recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.galronia.app.R
import de.galronia.app.common.model.checkout.CheckoutItemUiModel

/**
 * The order summary's item rows: product, variant, quantity and price. Used by
 * OrderSummaryFragment.
 */
class OrderSummaryAdapter : ListAdapter<CheckoutItemUiModel.Order, OrderSummaryAdapter.ItemViewHolder>(Diff) {

    /**
     * Looks up the row's views once when the holder is created, so each bind reuses them.
     */
    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.checkoutBasketItemName)
        val quantity: TextView = view.findViewById(R.id.checkoutBasketItemQuantity)
        val price: TextView = view.findViewById(R.id.checkoutProductPriceLabel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_order_summary, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        // Null brand, product or variant parts are skipped; for example, brand null, product
        // "Shirt" and variant "M" give "Shirt M".
        holder.name.text = listOfNotNull(item.brandName, item.productName, item.selectedVariant).joinToString(" ")
        // The quantity is formatted into the localized quantity string resource.
        holder.quantity.text = holder.itemView.context.getString(R.string.checkout_item_quantity, item.quantity)
        holder.price.text = item.priceLabel
    }

    /**
     * Rows match by SKU, and a matched row is rebound only when equals finds that the old and new
     * items differ.
     */
    private object Diff : DiffUtil.ItemCallback<CheckoutItemUiModel.Order>() {
        override fun areItemsTheSame(oldItem: CheckoutItemUiModel.Order, newItem: CheckoutItemUiModel.Order) = oldItem.sku == newItem.sku
        override fun areContentsTheSame(oldItem: CheckoutItemUiModel.Order, newItem: CheckoutItemUiModel.Order) = oldItem == newItem
    }
}
