/*
 * Relays an item's checked change. When viewHolder.e() isn't RecyclerView.NO_POSITION, it passes
 * that value, item.f and isChecked to viewHolder.y.o, then calls viewHolder.v with the item view's
 * context.
 */
package bravovel.ui

import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.urbanairship.preferencecenter.ui.b_2

internal class ItemCheckedListener(
    val viewHolder: b_2.d_2.a_2,
    val item: b_2.d_2,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (viewHolder.e() != RecyclerView.NO_POSITION) {
            viewHolder.y.o(viewHolder.e(), item.f, isChecked)
            val context = viewHolder.itemView.context
            viewHolder.v(context, item, isChecked)
        }
    }
}
