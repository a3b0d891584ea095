/*
 * Lists TV schedule entries with a single row layout and passes action-button taps to the schedule
 * fragment through TvShowClickListener. The layout ID is also the only view type, and
 * onCreateViewHolder inflates and binds it.
 */
package app.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.tvschedule.TvScheduleFragment2
import app.ui.binding.StatsBinding
import app.ui.binding.StatsBindingImpl
import app.ui.holder.BindingViewHolder
import de.galronia.app.R
import tvshow.viewmodel.TvShowItemViewModel

class TvShowAdapter(val clickListener: TvScheduleFragment2) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigning a new list does not notify the RecyclerView.
     */
    var items = listOf<TvShowItemViewModel>()

    override fun getItemViewType(position: Int): Int {
        return R.layout.list_item_tv_schedule
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = StatsBindingImpl.bind(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as BindingViewHolder<*>).binding
        when(binding) {
            is StatsBinding -> {
                binding.setViewModel(items[position])
                // A new listener is set on each bind; it looks up the item by position when
                // clicked, not when bound.
                binding.actionButton.setOnClickListener(TvShowClickListener(this, holder, binding))
            }
        }
    }
}
