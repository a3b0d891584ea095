package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import de.galronia.app.R

/**
 * The views of the basket's sold-out dialog (layout dialog_basket_sold_out_items): a progress
 * indicator and the message. Used by BasketSoldOutItemsDialogFragment.
 */
class ProgressTextBinding(val root: View, val progressBarSomeSoldOutItems: ProgressBar, val textView: TextView) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ProgressTextBinding {
            val view = inflater.inflate(R.layout.dialog_basket_sold_out_items, parent, false)
            if (attachToParent) parent?.addView(view)
            return ProgressTextBinding(
                view,
                view.findViewById(R.id.progress_bar_some_sold_out_items),
                view.findViewById(R.id.text_view),
            )
        }
    }
}
