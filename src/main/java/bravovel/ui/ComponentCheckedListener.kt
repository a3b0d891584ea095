/*
 * Relays a component's checked change to the view holder. When viewHolder.e() isn't
 * RecyclerView.NO_POSITION, it passes that value, component.id and isChecked to viewHolder.y.o;
 * otherwise the change is dropped.
 */
package bravovel.ui

import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.urbanairship.preferencecenter.ui.b_2
import bravovel.config.ComponentItem

internal class ComponentCheckedListener(
    val viewHolder: b_2.c_2.a_2,
    val component: ComponentItem,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (viewHolder.e() != RecyclerView.NO_POSITION) {
            viewHolder.y.o(
                viewHolder.e(),
                component.id,
                isChecked,
            )
        }
    }
}
