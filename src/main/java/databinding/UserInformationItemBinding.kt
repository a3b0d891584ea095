/*
 * Wraps a layout that is already inflated and looks up its four child views by id once, in bind,
 * exposing them as typed fields next to the root. Nothing here inflates or attaches the view, so
 * the caller owns the view and its placement. The third field is typed only as View, so the lookup
 * accepts any view type under that id.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import de.galronia.app.R

/** One address or payment block of the order summary (layout user_information_item). Used by OrderSummaryFragment.bindUserInformation. */
class UserInformationItemBinding(
    private val rootView: View,
    val checkoutProfilePaymentMethodFragmentChangeMethodTextTextView: TextView,
    val checkoutProfilePaymentMethodFragmentChangeMethodChangeTextTextView: TextView,
    val checkoutProfilePaymentMethodFragmentUpdatedPaymentMethodTextInputEditText: View,
    val textBody: TextView,
) : ViewBinding {
    /**
     * Returns exactly the view that was handed to bind, not a child of it.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Searches only inside the given view, so it must be the root of a layout that contains
         * all four ids.
         */
        fun bind(view: View) = UserInformationItemBinding(
            view,
            view.findViewById(R.id.checkout_profile_payment_method_fragment_change_method_text_text_view),
            view.findViewById(R.id.checkout_profile_payment_method_fragment_change_method_change_text_text_view),
            view.findViewById(R.id.checkout_profile_payment_method_fragment_updated_payment_method_text_input_edit_text),
            view.findViewById(R.id.text_body),
        )
    }
}
