package databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textview.MaterialTextView
import de.galronia.app.R

// The bindings of checkout.widget.PaymentOptionRadioButton's layouts (payment_option_*), written
// from the widget and the payment page as generated view bindings are: the widget binds them by id.

/** The option's header (layout payment_option_header): radio button, name, label, logo, "default" label. */
class PaymentOptionHeaderBinding(
    private val rootView: ConstraintLayout,
    val checkoutPaymentRadioButton: MaterialRadioButton,
    val container: ConstraintLayout,
    val defaultLabel: MaterialTextView,
    val paymentName: MaterialTextView,
    val paymentOptionLabel: MaterialTextView,
    val paymentOptionLogo: ShapeableImageView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): PaymentOptionHeaderBinding {
            val root = view as ConstraintLayout
            return PaymentOptionHeaderBinding(
                root, view.findViewById(R.id.checkoutPaymentRadioButton), root,
                view.findViewById(R.id.defaultLabel), view.findViewById(R.id.paymentName),
                view.findViewById(R.id.paymentOptionLabel), view.findViewById(R.id.paymentOptionLogo),
            )
        }
    }
}

/** A titled text block of the bank details (layout payment_info_block). */
class PaymentInfoBlockBinding(
    private val rootView: ConstraintLayout,
    val body: MaterialTextView,
    val title: MaterialTextView,
    val value: MaterialTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): PaymentInfoBlockBinding = PaymentInfoBlockBinding(
            view as ConstraintLayout, view.findViewById(R.id.info_block_body),
            view.findViewById(R.id.info_block_title), view.findViewById(R.id.info_block_value),
        )
    }
}

/** Account holder, IBAN and bank of an installments plan (layout installments_bank_details). */
class InstallmentsSummaryBinding(
    private val rootView: ConstraintLayout,
    val accountHolderDetail: MaterialTextView,
    val ibanDetail: MaterialTextView,
    val institutionDetail: MaterialTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): InstallmentsSummaryBinding = InstallmentsSummaryBinding(
            view as ConstraintLayout, view.findViewById(R.id.account_holder_detail),
            view.findViewById(R.id.iban_detail), view.findViewById(R.id.institution_detail),
        )
    }
}

/** The chosen installments plan's figures (the installments layout's snippet_installments_details). */
class InstallmentsDetailsBinding(
    private val rootView: ConstraintLayout,
    val amountInWords: MaterialTextView,
    val creditAmount: MaterialTextView,
    val creditInterest: MaterialTextView,
    val installmentDetails: MaterialTextView,
    val installmentFee: MaterialTextView,
    val installmentRate: MaterialTextView,
    val notificationFee: MaterialTextView,
    val processingFee: MaterialTextView,
    val salesAmount: MaterialTextView,
    val total: MaterialTextView,
    val dividerDetailsTop: View,
    val dividerDetailsBottom: View,
    val totalAmount: MaterialTextView,
    val totalAmountForInstallmentPaymentLabel: MaterialTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}

/** The installments option's body: the plan information or the chosen plan with its bank details. */
class InstallmentsContentBinding(
    private val rootView: ConstraintLayout,
    val dividerInstallmentsTop: View,
    val dividerInstallmentsBottom: View,
    val groupInstallmentInfo: Group,
    val groupInstallmentsndBankingData: Group,
    val snippetBankDetails: InstallmentsSummaryBinding,
    val snippetInstallmentsDetails: InstallmentsDetailsBinding,
    val textChooseInstallments: MaterialTextView,
    val textEditInstallments: MaterialTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}

/** Layout payment_option_installments. */
class InstallmentsOptionBinding(
    private val rootView: ConstraintLayout,
    val body: InstallmentsContentBinding,
    val header: PaymentOptionHeaderBinding,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}

/** The direct-debit option's body: account holder, IBAN, the no-account text, terms, set-default. */
class DirectDebitContentBinding(
    private val rootView: ConstraintLayout,
    val accountHolder: PaymentInfoBlockBinding,
    val iban: PaymentInfoBlockBinding,
    val bankDetailsNoAccount: MaterialTextView,
    val termsInfo: PaymentInfoBlockBinding,
    val setDefaultButton: MaterialTextView,
    val dividerBankDetails: View,
    val groupBankDetails: Group,
    val textDirectDebitTitle: MaterialTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}

/** Layout payment_option_direct_debit. */
class DirectDebitOptionBinding(
    private val rootView: ConstraintLayout,
    val content: DirectDebitContentBinding,
    val header: PaymentOptionHeaderBinding,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}

/** The text option's body: its set-default button and text. */
class TextBodyContentBinding(
    private val rootView: ConstraintLayout,
    val setDefaultButton: MaterialTextView,
    val textBody: MaterialTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}

/** Layout payment_option_text_body (cash on delivery, invoice, PayPal). */
class TextBodyOptionBinding(
    private val rootView: ConstraintLayout,
    val content: TextBodyContentBinding,
    val header: PaymentOptionHeaderBinding,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
