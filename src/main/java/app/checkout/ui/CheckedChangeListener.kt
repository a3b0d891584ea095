/*
 * Routes a checkbox change by kind. Kind 0 treats the holder as a BasketViewHolder and the item as
 * a basket entry, then disables the box and reports the new WEEE state by sku. Any other kind
 * passes the change to the other holder type.
 */
package app.checkout.ui

import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import de.galronia.app.common.model.checkout.CheckoutItemUiModel

public class CheckedChangeListener(val holder: RecyclerView.ViewHolder, val item: Any, val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // A holder or item whose type does not match its kind fails the cast with
        // ClassCastException.
        when (kind) {
            0 -> {
                val model = holder as BasketViewHolder
                val item0 = item as CheckoutItemUiModel.Basket
                // The box stays disabled after this; BasketViewHolder.reset is what enables a
                // checkbox again.
                buttonView?.isEnabled = false
                model.listener.onWeeeChanged(item0.sku, isChecked)
            }
            else ->{
                val model = holder as com.urbanairship.bravovel.ui.b_2.b_3.a_2
                val item0 = item as com.urbanairship.bravovel.ui.b_2.b_3
                // When e() returns -1, the change is dropped and nothing is passed on.
                if (model.e() != -1) {
                    model.y.q(model.e(), isChecked)

                    model.v(model.itemView.context, item0, isChecked)
                }            }
        }
    }
}
