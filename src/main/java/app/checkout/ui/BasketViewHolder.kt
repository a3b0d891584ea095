/*
 * Holds one basket product row for a RecyclerView and forwards its user actions to a Listener. The
 * holder keeps the row binding, the listener and the root view's context. As an ImageLoader, an
 * item click is passed on as a product click. A companion helper returns a checkbox row to a
 * hidden, unchecked, enabled state with no listeners attached.
 */
package app.checkout.ui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.basket.ui.ImageLoader
import app.ui.binding.CheckboxItemBinding
import app.ui.binding.ProductDetailsBinding

public class BasketViewHolder(val binding: ProductDetailsBinding, val listener: Listener) :
    RecyclerView.ViewHolder(binding.root), ImageLoader {

        /** The basket screen (BasketFragment) takes a row's taps; quantities are the row's new quantity. */
        interface Listener {
            fun onRemoveClicked()

            fun onProductClicked(sku: Long)

            fun onWeeeChanged(sku: Long, isWeeeChecked: Boolean)

            fun onIncreaseQuantityClicked(sku: Long, quantity: Int)

            fun onDecreaseQuantityClicked(sku: Long, quantity: Int)

            fun onDeleteClicked(sku: Long)
        }

        val context: Context

        /**
         * The clicked id reaches the listener unchanged and is used as the product sku.
         */
        override fun onItemClick(id: Long) {
            listener.onProductClicked(id)
        }

        companion object {

            /**
             * Listeners are cleared before isChecked is set to false, so the reset does not fire
             * the previous checked-change callback; it also re-enables a box that was disabled
             * after a change.
             */
            fun reset(binding: CheckboxItemBinding) {
                binding.root.visibility = View.GONE
                binding.label.setOnClickListener(null)
                binding.checkBox.also {
                    it.setOnCheckedChangeListener(null)
                    it.isChecked = false
                    it.isEnabled = true
                }

            }

        }

    init // Root layout view
    {
        // Taken from the binding's root view, which is also the view passed to the ViewHolder
        // constructor as itemView.
        this.context = binding.root.context
    }
}
