/*
 * Lists checkout orders in a RecyclerView where position 0 uses a header layout and each later
 * position the plain item layout. The layout resource id doubles as the view type, so
 * onCreateViewHolder inflates that id directly and picks BasketHeaderViewHolder for the header.
 * The header row binds its own order like any item and then adds a basket label carrying the item
 * count. DiffUtil matches rows by sku and rebinds when orders differ by equality.
 */
package checkout

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.google.android.material.textview.MaterialTextView
import de.galronia.app.R
import de.galronia.app.common.model.checkout.CheckoutItemUiModel.Order

@annotations.Serializer
internal class CheckoutBasketAdapter :
    ListAdapter<Order, BasketItemViewHolder>(diffCallback) {

    /**
     * The header is not an extra row: for three orders, position 0 shows the first order with the
     * header layout and positions 1 and 2 use item layouts.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            R.layout.item_basket_header
        } else {
            R.layout.item_checkout_basket
        }
    }

    override fun onBindViewHolder(holder: BasketItemViewHolder, position: Int) {
        val item = getItem(position)

        when (getItemViewType(position)) {
            R.layout.item_basket_header -> {
                (holder as? BasketHeaderViewHolder)?.run {
                    // Counts every order, the header's own included, e.g. 3 for three orders.
                    val itemCount = this@CheckoutBasketAdapter.itemCount

                    bindItem(item)

                    val itemText = itemView.context.getString(
                        R.string.checkout_payment_label_your_basket,
                        itemCount,
                    )
                    itemView.findViewById<MaterialTextView>(R.id.headerLabel).text = itemText
                }
            }

            R.layout.item_checkout_basket -> {
                (holder as? BasketItemViewHolder)?.let {
                    it.bindItem(item)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasketItemViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        return if (viewType == R.layout.item_basket_header) {
            BasketHeaderViewHolder(layoutInflater.inflate(viewType, parent, false))
        } else {
            BasketItemViewHolder(layoutInflater.inflate(viewType, parent, false))
        }
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<Order>() {

            override fun areContentsTheSame(oldItem: Order, newItem: Order): Boolean {
                return oldItem == newItem
            }

            // The same sku means the same row, so a changed quantity or price is dispatched as a
            // change rather than a removal plus an insertion.
            override fun areItemsTheSame(oldItem: Order, newItem: Order): Boolean {
                return oldItem.sku == newItem.sku
            }
        }
    }
}
