/*
 * Opens the tapped schedule entry, passing its item, its current live flag and the button's label
 * to the fragment.
 */
package app.view.adapter

import android.view.View
import app.ui.binding.StatsBinding
import app.ui.holder.BindingViewHolder

class TvShowClickListener(val adapter: TvShowAdapter, val holder: BindingViewHolder<*>, val binding: StatsBinding) : View.OnClickListener {
    override fun onClick(v: View) {
        val position = holder.adapterPosition
        // NO_POSITION (-1) means the holder is no longer bound, so the click is ignored.
        if (position < 0) return
        val item = adapter.items[position]
        adapter.clickListener.openTvShow(item.item, item.isLive.get(), binding.actionButton.text)
    }
}
