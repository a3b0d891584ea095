/*
 * Lists order summaries as info rows and reports the tapped row's order id to onClickListener.
 * Every row uses the item_info layout wrapped in an ItemDetailBinding, so the view type is never
 * consulted.
 */
package app.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.checkout.OrderSummaryViewModel
import app.ui.binding.InfoBaseBinding
import app.ui.binding.ItemDetailBinding
import app.ui.holder.BindingViewHolder
import de.galronia.app.R

class ClickableItemAdapter(val onClickListener: (String) -> Any?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replacing the list does not notify the adapter.
     */
    var items = listOf<OrderSummaryViewModel>()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemDetailBinding(null, LayoutInflater.from(parent.context).inflate(R.layout.item_info, parent, false))
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as BindingViewHolder<*>).binding as InfoBaseBinding
        binding.setViewModel(items[position])
        // A fresh listener is set on each bind; it resolves the item from the holder's position at
        // click time rather than from the bound position.
        binding.root.setOnClickListener {
            // Clicks while the holder is unbound or its item has no order id are dropped.
            items.getOrNull(holder.adapterPosition)?.orderId?.let { onClickListener(it) }
        }
    }
}
