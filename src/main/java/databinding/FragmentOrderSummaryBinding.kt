/*
 * Turns an inflated order summary layout into one object of view references, so callers reach each
 * widget without searching the tree again. inflate creates the layout and hands its root to bind.
 * bind looks up each top-level view, then builds a small holder for each included layout by
 * searching inside that include's own root. The address blocks reuse
 * UserInformationItemBinding.bind, and the other includes use the nested classes here. The holders
 * keep only the references taken at bind time and hold no state of their own.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputLayout
import de.galronia.app.R

/**
 * The views of the order summary (layout fragment_order_summary) and its included parts. Written
 * from its caller (OrderSummaryFragment).
 */
class FragmentOrderSummaryBinding(
    private val rootView: View,
    val scrollViewCheckout: NestedScrollView,
    val checkoutOrderSummaryRecyclerView: RecyclerView,
    val orderSummaryTotal: TextView,
    val invoiceAddressInclude: UserInformationItemBinding,
    val deliveryAddressInclude: UserInformationItemBinding,
    val paymentTypeInclude: UserInformationItemBinding,
    val checkoutProfilePaymentMethodFragmentChangePaymentMethodIncl: ChangePaymentMethod,
    val secondaryOrderSummaryButtonInclude: SecondaryButton,
    val bottomSheetOrderSummaryInclude: BottomSheet,
    val orderSummaryFragmentErrorInclude: ErrorState,
    val orderSummaryFragmentLoadingIndicator: Loading,
) : ViewBinding {
    /**
     * Returns the view passed first to the constructor, which bind sets to the view it was given,
     * so this is the layout's root.
     */
    override fun getRoot(): View = rootView

    /**
     * Two instances exist, one per include that carries the checkbox, and each checkbox is found
     * inside its own include's root.
     */
    class TermsAcceptance(val checkTermsAcceptanceMaterialCheckBox: MaterialCheckBox)

    class ChangePaymentMethod(
        val root: View,
        val checkoutProfilePaymentMethodFragmentActionTextView: TextView,
        val checkoutProfilePaymentMethodFragmentUpdatedPaymentMethodTextInputLayout: TextInputLayout,
    )

    class SecondaryButton(
        private val rootView: View,
        val termsAcceptanceInclude: TermsAcceptance,
        val secondaryOrderSummaryCtaButton: MaterialButton,
    ) : ViewBinding {
        /**
         * Returns the include root that bind found under secondary_order_summary_button_include.
         */
        override fun getRoot(): View = rootView
    }

    class BottomSheet(
        val root: View,
        val bottomSheetOrderSummaryButton: View,
        val termsAcceptanceInclude: TermsAcceptance,
        val bottomSheetCheckoutButton: MaterialButton,
        val bottomSheetOrderSummaryCtaButtonLoadingIndicator: ProgressBar,
    )

    /**
     * The message and the reset button are searched only inside the error include's root.
     */
    class ErrorState(
        val root: View,
        val checkoutStateGeneralErrorMessageTextView: TextView,
        val checkoutResetCtaButton: MaterialButton,
    )

    /**
     * Wraps the indicator view itself, found from the page root, with no child lookups.
     */
    class Loading(val root: View)

    companion object {
        /**
         * Inflates with attachToRoot false so the call returns the layout's own root rather than
         * parent, which is what bind needs; the view is then added to parent by hand when
         * attachToParent is true, and with a null parent attachToParent has no effect.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentOrderSummaryBinding =
            bind(inflater.inflate(R.layout.fragment_order_summary, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * Every lookup here must succeed: a missing include id leaves a null that the later child
         * findViewById call on it throws on, and a missing plain id hands null to a non-null
         * constructor parameter, which Kotlin rejects with an exception.
         */
        fun bind(view: View): FragmentOrderSummaryBinding {
            // Include roots are fetched first so that the constructor call below can search for
            // their children inside them.
            val change = view.findViewById<View>(R.id.checkout_profile_payment_method_fragment_change_payment_method_incl)
            val secondary = view.findViewById<View>(R.id.secondary_order_summary_button_include)
            val sheet = view.findViewById<View>(R.id.bottom_sheet_order_summary_include)
            val error = view.findViewById<View>(R.id.order_summary_fragment_error_include)
            // Arguments are positional and must follow the constructor's order. Both
            // TermsAcceptance holders look for check_terms_acceptance_material_check_box, which
            // sits in both includes, so each is searched from secondary or sheet; a search from
            // view would give the first match to both.
            return FragmentOrderSummaryBinding(
                view,
                view.findViewById(R.id.scroll_view_checkout),
                view.findViewById(R.id.checkout_order_summary_recycler_view),
                view.findViewById(R.id.order_summary_total),
                UserInformationItemBinding.bind(view.findViewById(R.id.invoice_address_include)),
                UserInformationItemBinding.bind(view.findViewById(R.id.delivery_address_include)),
                UserInformationItemBinding.bind(view.findViewById(R.id.payment_type_include)),
                ChangePaymentMethod(change, change.findViewById(R.id.checkout_profile_payment_method_fragment_action_text_view),
                    change.findViewById(R.id.checkout_profile_payment_method_fragment_updated_payment_method_text_input_layout)),
                SecondaryButton(secondary, TermsAcceptance(secondary.findViewById(R.id.check_terms_acceptance_material_check_box)),
                    secondary.findViewById(R.id.secondary_order_summary_cta_button)),
                BottomSheet(sheet, sheet.findViewById(R.id.bottom_sheet_order_summary_button),
                    TermsAcceptance(sheet.findViewById(R.id.check_terms_acceptance_material_check_box)),
                    sheet.findViewById(R.id.bottom_sheet_checkout_button),
                    sheet.findViewById(R.id.bottom_sheet_order_summary_cta_button_loading_indicator)),
                ErrorState(error, error.findViewById(R.id.checkout_state_general_error_message_text_view),
                    error.findViewById(R.id.checkout_reset_cta_button)),
                Loading(view.findViewById(R.id.order_summary_fragment_loading_indicator)),
            )
        }
    }
}
