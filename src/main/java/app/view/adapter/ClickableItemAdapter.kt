package app.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.checkout.OrderSummaryViewModel
import app.ui.binding.InfoBaseBinding
import app.ui.holder.BindingViewHolder
import de.galronia.app.R

/**
 * The listener only ever receives an item's non-null orderId, never the item itself.
 */
class ClickableItemAdapter(val onClickListener: (String) -> Any?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items = listOf<OrderSummaryViewModel>()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<InfoBaseBinding>(LayoutInflater.from(parent.context), R.layout.item_info, parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as BindingViewHolder<*>).binding as InfoBaseBinding
        binding.setViewModel(items[position])
        // The handler reads the holder's position when clicked, not the position bound here.
        binding.root.setOnClickListener(ClickHandler(0, holder, this))
    }
}
