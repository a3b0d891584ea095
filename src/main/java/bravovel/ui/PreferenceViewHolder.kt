/*
 * Base RecyclerView view holder typed to a b_2 subtype, whose subclasses fill their views in bind.
 */
package bravovel.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.urbanairship.preferencecenter.ui.b_2

internal abstract class PreferenceViewHolder<T : b_2>(
    itemView: View,
) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: T)
}
