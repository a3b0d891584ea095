package basketlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import de.galronia.app.R
import de.galronia.app.common.model.checkout.CheckoutItemUiModel

/** The basket's rows; rows are matched by SKU. Written from its caller (BasketFragment). */
class BasketAdapter(private val listener: BasketItemViewHolder.Listener) :
    ListAdapter<CheckoutItemUiModel.Basket, BasketItemViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasketItemViewHolder =
        BasketItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_basket, parent, false), listener)

    override fun onBindViewHolder(holder: BasketItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    private object DiffCallback : DiffUtil.ItemCallback<CheckoutItemUiModel.Basket>() {
        override fun areItemsTheSame(oldItem: CheckoutItemUiModel.Basket, newItem: CheckoutItemUiModel.Basket) =
            oldItem.sku == newItem.sku

        override fun areContentsTheSame(oldItem: CheckoutItemUiModel.Basket, newItem: CheckoutItemUiModel.Basket) =
            oldItem == newItem
    }
}
