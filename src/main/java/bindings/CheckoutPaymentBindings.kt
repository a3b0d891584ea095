package bindings

import android.view.View
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView
import de.galronia.app.R
import de.galronia.app.checkout.old.widget.RadioGroupConstraintLayout
import de.galronia.app.checkout.widget.PaymentOptionRadioButton

// The payment page's bindings, used by CheckoutPaymentFragment (which binds its layout,
// fragment_checkout_payment, by id as a generated view binding does).

/** The page: cancel and save, the hint, the options' radio group and the five options. */
class FragmentCheckoutPaymentBinding(
    private val rootView: ConstraintLayout,
    val buttonCancel: MaterialButton,
    val buttonSave: MaterialButton,
    val hintLayout: LayoutHintBinding,
    val contentLayout: ConstraintLayout,
    val radioGroup: RadioGroupConstraintLayout,
    val scrollView: ScrollView,
    val progressIndicator: CircularProgressIndicator,
    val radioButtonCash: PaymentOptionRadioButton,
    val radioButtonDebit: PaymentOptionRadioButton,
    val radioButtonInstallments: PaymentOptionRadioButton,
    val radioButtonInvoice: PaymentOptionRadioButton,
    val radioButtonPayPal: PaymentOptionRadioButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}

/** A hint with a button (layout layout_hint). */
class LayoutHintBinding(
    private val rootView: View,
    val buttonToCheckout: MaterialButton,
    val textHintTitle: MaterialTextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): LayoutHintBinding =
            LayoutHintBinding(view, view.findViewById(R.id.buttonToCheckout), view.findViewById(R.id.textHintTitle))
    }
}
