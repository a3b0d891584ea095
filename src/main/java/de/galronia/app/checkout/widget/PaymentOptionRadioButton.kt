/*
 * Shows one checkout payment option as a checkable ConstraintLayout whose inner layout is chosen
 * once, in the constructor, from a styled attribute mapped to a PaymentMethodUiResources entry.
 * Depending on that entry's ordinal it inflates a text-body, direct-debit or installments layout
 * and binds its children by id into binding objects, so at most one of the three binding fields is
 * non-null. bindModel then pushes a PaymentMethodUiModel into those views and stores it for
 * updateResourceViews and getPaymentInfo. setChecked drives header selection, the radio button and
 * whether the content panel is shown; setOnSetDefaultListener and setTermsText wire click handlers
 * onto the inflated views.
 */
package de.galronia.app.checkout.widget

import databinding.DirectDebitContentBinding
import databinding.DirectDebitOptionBinding
import databinding.InstallmentsContentBinding
import databinding.InstallmentsDetailsBinding
import databinding.InstallmentsOptionBinding
import databinding.InstallmentsSummaryBinding
import databinding.PaymentInfoBlockBinding
import databinding.PaymentOptionHeaderBinding
import databinding.TextBodyContentBinding
import databinding.TextBodyOptionBinding
import de.galronia.app.R
import de.galronia.app.checkout.model.PaymentInfoWithBankingDetails
import de.galronia.app.checkout.model.PaymentMethodUiModel
import de.galronia.app.checkout.model.PaymentMethodUiResources
import de.galronia.app.domain.checkout.model.PaymentMethod
import de.galronia.app.util.text.clickableText
import styleable.Styleable
import android.content.Context
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textview.MaterialTextView
import kotlin.NoWhenBranchMatchedException
import timber.log.Timber

// Finds a child view by id and fails with the same message as a generated view binding.
@Suppress("UNCHECKED_CAST")
private fun <T : View> View.requireChildView(id: Int): T =
    (ViewBindings.findChildViewById<View>(this, id) as T?)
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

/**
 * The constructor takes (Context, AttributeSet?), the signature layout inflation calls, so the
 * variant has to come from XML attributes rather than a setter.
 */
class PaymentOptionRadioButton(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet), Checkable {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    // Fixed in init and never reassigned, so the inflated layout and the type reported by the
    // set-default listeners cannot change after construction.
    private val resources: PaymentMethodUiResources
    // Null until bindModel runs, so updateResourceViews and getPaymentInfo fall back to resource
    // labels or return null before the first bind.
    private var paymentMethodModel: PaymentMethodUiModel? = null

    // Non-null only for the ordinal 1 layout; isChecked, setTermsText and toggle do nothing useful
    // for the other variants.
    var debitBinding: DirectDebitOptionBinding? = null
        private set
    // Non-null only for the ordinal 4 layout, which has no set-default button and gets no click
    // listener.
    var installmentsBinding: InstallmentsOptionBinding? = null
        private set
    // Holds the text-body binding for ordinals 0, 2 and 3 alike, not only for one payment type.
    private var optionBindingCashOnDelivery: TextBodyOptionBinding? = null

    companion object {

        const val DEFAULT_VARIANT = 0

        @JvmStatic
        fun makeLinksClickable(view: MaterialTextView, handler: () -> Unit) {
            // LinkMovementMethod is needed so touches reach the clickable span; without it the
            // text renders but taps are ignored.
            view.movementMethod = LinkMovementMethod.getInstance()
            // Passes the view's current text as both string arguments, so the text must be set
            // before this call; anything set afterwards replaces the span.
            view.text = clickableText(
                view.text.toString(),
                view.text.toString(),
                true,
                view.context.getColor(R.color.tv_schedule_live_accent),
                { handler() }
            )
        }
    }

    init {

        val a = context.theme.obtainStyledAttributes(
            attributeSet,
            Styleable.paymentOptionRadioButton,
            0, 0
        )

        // Attribute index 1 selects the enum entry by position; a missing attribute yields -1 and
        // falls back to PAYPAL, while a value past the enum's size throws
        // ArrayIndexOutOfBoundsException.
        val resourcePosition = a.getInt(1, -1)
        resources = if (resourcePosition >= 0) {
            PaymentMethodUiResources.values()[resourcePosition]
        } else {
            PaymentMethodUiResources.PAYPAL
        }

        // Dispatches on the ordinal, so reordering PaymentMethodUiResources changes which layout
        // each entry gets; any ordinal outside 0 to 4, including the fallback's if it lies there,
        // throws NoWhenBranchMatchedException.
        when (resources.ordinal) {
            0 ->
                this.optionBindingCashOnDelivery = inflateTextBodyBinding().apply {
                    val textBody = this.content.textBody
                    // The string resource is parsed as HTML so its markup becomes spans;
                    // updateResourceViews may later replace this body with the model's label.
                    textBody.text = Html.fromHtml(
                        textBody.context.getString(R.string.payment_text_cash_on_delivery_body),
                        Html.FROM_HTML_MODE_COMPACT
                    )
                }

            1 -> {
                // Inflated into this view and bound by id, as a generated view binding would.
                val root = layoutInflater.inflate(R.layout.payment_option_direct_debit, this, false)
                // Inflated with attachToRoot false and then added, so the child gets layout params
                // generated by this ConstraintLayout.
                addView(root)
                val content = root.requireChildView<View>(R.id.payment_option_content)
                // Looked up only so that a layout without this view fails here with the missing-id
                // message instead of later.
                content.requireChildView<ConstraintLayout>(R.id.payment_bank_details_layout)
                val firstInfo = PaymentInfoBlockBinding.bind(content.requireChildView(R.id.payment_bank_details_account_holder))
                val secondInfo = PaymentInfoBlockBinding.bind(content.requireChildView(R.id.payment_bank_details_iban))
                val infoText = content.requireChildView<MaterialTextView>(R.id.payment_bank_details_no_account)
                val thirdInfo = PaymentInfoBlockBinding.bind(content.requireChildView(R.id.payment_bank_details_terms))
                val noteText = content.requireChildView<MaterialTextView>(R.id.payment_button_set_default_debit)
                val divider = content.requireChildView<View>(R.id.payment_divider_bank_details)
                val group = content.requireChildView<Group>(R.id.payment_group_bank_details)
                // Checked for existence because bindModel later finds the loading indicator with
                // findViewById and uses it without a null check.
                content.requireChildView<CircularProgressIndicator>(R.id.loading_indicator)
                val titleText = content.requireChildView<MaterialTextView>(R.id.payment_text_direct_debit_title)
                val directDebitContent = DirectDebitContentBinding(
                    content as ConstraintLayout,
                    firstInfo,
                    secondInfo,
                    infoText,
                    thirdInfo,
                    noteText,
                    divider,
                    group,
                    titleText
                )
                val header = PaymentOptionHeaderBinding.bind(root.requireChildView(R.id.payment_option_header))
                val binding = DirectDebitOptionBinding(root as ConstraintLayout, directDebitContent, header)
                // Titles are set once here; bindModel and updateResourceViews never touch them
                // again.
                titleText.setText(R.string.payment_direct_debit_title)
                firstInfo.title.setText(R.string.payment_account_holder_title)
                secondInfo.title.setText(R.string.payment_iban_title)
                thirdInfo.title.setText(R.string.payment_bank_details_terms_title)
                debitBinding = binding
            }

            2 ->
                this.optionBindingCashOnDelivery = inflateTextBodyBinding().apply {
                    // Ordinal 2 gets a fixed plain-text body, while ordinal 3 below keeps whatever
                    // text the layout defines.
                    this.content.textBody.setText(R.string.payment_text_invoice_body)
                }

            3 ->
                this.optionBindingCashOnDelivery = inflateTextBodyBinding()

            4 -> {
                // Inflated into this view and bound by id, as a generated view binding would.
                val root = layoutInflater.inflate(R.layout.payment_option_installments, this, false)
                addView(root)
                val content = root.requireChildView<View>(R.id.payment_option_content)
                val firstDivider = content.requireChildView<View>(R.id.payment_divider_installments_top)
                val secondDivider = content.requireChildView<View>(R.id.divider_picker)
                val firstGroup = content.requireChildView<Group>(R.id.waiting_data_group)
                val secondGroup = content.requireChildView<Group>(R.id.payment_group_installments_banking)
                // These guidelines and the later labels are not kept in any binding; they are
                // looked up only to fail fast when the layout lacks them.
                content.requireChildView<Guideline>(R.id.payment_guideline_installments_start)
                content.requireChildView<Guideline>(R.id.payment_guideline_installments_end)
                content.requireChildView<CircularProgressIndicator>(R.id.loading_indicator)
                val summary = InstallmentsSummaryBinding.bind(content.requireChildView(R.id.payment_snippet_bank_details))
                val details = content.requireChildView<View>(R.id.payment_snippet_installments_details)
                // The details snippet declares guidelines with the same ids as its parent;
                // searching from details rather than content finds the snippet's own ones.
                details.requireChildView<Guideline>(R.id.payment_guideline_installments_start)
                details.requireChildView<Guideline>(R.id.payment_guideline_installments_end)
                val detailText1 = details.requireChildView<MaterialTextView>(R.id.installments_amount_in_words)
                val detailText2 = details.requireChildView<MaterialTextView>(R.id.installments_credit_amount)
                val detailText3 = details.requireChildView<MaterialTextView>(R.id.installments_credit_interest)
                val detailText4 = details.requireChildView<MaterialTextView>(R.id.installments_installment_details)
                details.requireChildView<MaterialTextView>(R.id.installments_details_label)
                val detailText5 = details.requireChildView<MaterialTextView>(R.id.installments_installment_fee)
                val detailText6 = details.requireChildView<MaterialTextView>(R.id.installments_installment_rate)
                val detailText7 = details.requireChildView<MaterialTextView>(R.id.installments_notification_fee)
                val detailText8 = details.requireChildView<MaterialTextView>(R.id.installments_processing_fee)
                val detailText9 = details.requireChildView<MaterialTextView>(R.id.installments_sales_amount)
                val detailText10 = details.requireChildView<MaterialTextView>(R.id.installments_total)
                val detailDivider1 = details.requireChildView<View>(R.id.installments_divider_top)
                val detailDivider2 = details.requireChildView<View>(R.id.installments_divider_bottom)
                details.requireChildView<MaterialTextView>(R.id.installments_total_label)
                val detailText11 = details.requireChildView<MaterialTextView>(R.id.installments_total_amount)
                details.requireChildView<MaterialTextView>(R.id.installments_total_amount_label)
                val detailText12 = details.requireChildView<MaterialTextView>(R.id.installments_total_amount_for_payment)
                // Constructor arguments are positional, so the order here must match
                // InstallmentsDetailsBinding's parameter order exactly; a swap of two text views
                // compiles and silently mislabels fields.
                val installmentsDetails = InstallmentsDetailsBinding(
                    details as ConstraintLayout,
                    detailText1,
                    detailText2,
                    detailText3,
                    detailText4,
                    detailText5,
                    detailText6,
                    detailText7,
                    detailText8,
                    detailText9,
                    detailText10,
                    detailDivider1,
                    detailDivider2,
                    detailText11,
                    detailText12
                )
                val firstNote = content.requireChildView<MaterialTextView>(R.id.payment_text_choose_installments)
                val secondNote = content.requireChildView<MaterialTextView>(R.id.waiting_text_2)
                content.requireChildView<MaterialTextView>(R.id.waiting_text_3)
                val installmentsContent = InstallmentsContentBinding(
                    content as ConstraintLayout,
                    firstDivider,
                    secondDivider,
                    firstGroup,
                    secondGroup,
                    summary,
                    installmentsDetails,
                    firstNote,
                    secondNote
                )
                val header = PaymentOptionHeaderBinding.bind(root.requireChildView(R.id.payment_option_header))
                installmentsBinding =
                    InstallmentsOptionBinding(root as ConstraintLayout, installmentsContent, header)
            }

            else -> throw NoWhenBranchMatchedException()
        }

        // Runs before any model is bound, so the label shows the resource's label string until
        // bindModel supplies a disabled reason.
        updateResourceViews(resources)

        // Attribute index 0 gives the initial checked state; it must run after inflation because
        // setChecked looks up the radio button and content panel in the inflated layout.
        isChecked = a.getBoolean(0, false)

        // The TypedArray must be recycled after the last read; reading it after this line is not
        // allowed.
        a.recycle()
    }

    private fun setDefaultLabel(model: PaymentMethodUiModel) {
        // Only one of the three bindings exists, so exactly one header's default label is toggled
        // and the other two calls are no-ops.
        optionBindingCashOnDelivery?.header?.defaultLabel?.visibility =
            if (model.isDefault) View.VISIBLE else View.GONE
        debitBinding?.header?.defaultLabel?.visibility =
            if (model.isDefault) View.VISIBLE else View.GONE
        installmentsBinding?.header?.defaultLabel?.visibility =
            if (model.isDefault) View.VISIBLE else View.GONE
    }

    fun bindModel(paymentMethodUiModel: PaymentMethodUiModel) {
        // Checked and selected state are both taken from isSelected, so a selected model also
        // expands the content panel through setChecked.
        isEnabled = paymentMethodUiModel.isEnabled
        visibility = View.VISIBLE
        isChecked = paymentMethodUiModel.isSelected
        this.isSelected = paymentMethodUiModel.isSelected
        setDefaultLabel(paymentMethodUiModel)

        // Branches on the model's type, not on the configured resources, so a DIRECT_DEBIT model
        // bound to a text-body variant leaves its button untouched. The button is shown only when
        // setting a default is enabled and this method is not already the default; for example
        // enabled and not default gives VISIBLE, enabled but default gives GONE.
        if (paymentMethodUiModel.paymentMethodUiResources.type == PaymentMethod.Type.DIRECT_DEBIT) {
            debitBinding?.content?.setDefaultButton?.visibility =
                if (paymentMethodUiModel.isDefaultPaymentMethodEnabled && !paymentMethodUiModel.isDefault) View.VISIBLE else View.GONE
        } else {
            optionBindingCashOnDelivery?.content?.setDefaultButton?.visibility =
                if (paymentMethodUiModel.isDefaultPaymentMethodEnabled && !paymentMethodUiModel.isDefault) View.VISIBLE else View.GONE
        }

        // Each variant's layout has one loading_indicator, so this finds that one; the net effect
        // is that it is visible only while isTransientDefault is true.
        findViewById<CircularProgressIndicator>(R.id.loading_indicator).apply {
            visibility = View.GONE
            visibility =
                if (paymentMethodUiModel.isTransientDefault) View.VISIBLE else View.GONE
        }

        // Stored before refreshing so updateResourceViews reads this model's disabled reason and
        // cash-on-delivery label.
        paymentMethodModel = paymentMethodUiModel
        updateResourceViews(resources)
    }

    fun setTermsText(listener: () -> Unit, accepted: Boolean) {
        // Does nothing unless this is the direct-debit variant; the text is set first because the
        // clickable span is built from the current text.
        debitBinding?.content?.termsInfo?.body?.let { termsTextView ->
            termsTextView.setText(
                if (accepted) R.string.payment_direct_debit_terms_accepted
                else R.string.payment_direct_debit_terms
            )
            termsTextView.movementMethod = LinkMovementMethod.getInstance()
            termsTextView.text = clickableText(
                termsTextView.text.toString(),
                termsTextView.text.toString(),
                true,
                termsTextView.context.getColor(R.color.tv_schedule_live_accent),
                { listener() }
            )
        }
    }

    // Reads header views that every layout includes by id; the argument supplies names and logos,
    // but the cash-on-delivery check uses the constructor's resources field.
    fun updateResourceViews(uiResources: PaymentMethodUiResources) {
        val paymentName = findViewById<MaterialTextView>(R.id.paymentName)
        val paymentOptionLabel = findViewById<MaterialTextView>(R.id.paymentOptionLabel)
        val paymentOptionLogo = findViewById<ShapeableImageView>(R.id.paymentOptionLogo)
        paymentName.setText(uiResources.nameRes)
        // A bound model's disabledReason, when non-null, replaces the resource label, so this
        // variable holds either text.
        val disabledReason = paymentMethodModel?.disabledReason
            ?: context.getString(uiResources.labelRes)
        paymentOptionLabel.text = disabledReason
        // A null logo hides the image view; setImageResource returns Unit, so the run block
        // executes only when logoRes is null.
        uiResources.logoRes?.toInt()?.let {
            paymentOptionLogo.visibility = View.VISIBLE
            paymentOptionLogo.setImageResource(it)
        } ?: run { paymentOptionLogo.visibility = View.GONE }

        if (resources == PaymentMethodUiResources.CASH_ON_DELIVERY) {
            // A null label keeps the body set in init; a parse failure is logged and the raw
            // string is shown instead.
            paymentMethodModel?.cashOnDeliveryBodyLabel?.let { rawCashOnDeliveryLabel ->
                val spannedCash =
                    runCatching {
                        Html.fromHtml(
                            rawCashOnDeliveryLabel,
                            Html.FROM_HTML_MODE_COMPACT
                        )
                    }
                val cashOnDeliveryLabel = spannedCash
                    .onFailure { Timber.e(it, "Couldn't convert to HTML") }
                    .getOrElse { rawCashOnDeliveryLabel }
                optionBindingCashOnDelivery?.content?.textBody?.text = cashOnDeliveryLabel
            }
        }
    }

    // Returns null when there is no model, the requested type is not a banking type, the holder
    // name is null or blank, or both IBAN fields are null or blank. The returns inside let exit
    // the whole function, not just the lambda.
    fun getPaymentInfo(paymentMethodType : PaymentMethod.Type): PaymentInfoWithBankingDetails? {
        return paymentMethodModel?.let {
            val paymentType = paymentMethodType.takeIf { PaymentMethod.Type.isBankingType(it) } ?: return null
            val accountHolder = it.accountHolderName.takeIf { it?.isNotBlank() == true } ?: return null
            // rawIban wins whenever it is non-null, even if blank: a blank rawIban with a filled
            // iban still returns null.
            val iban = (it.rawIban ?: it.iban).takeIf { it?.isNotBlank() == true } ?: return null
            // Installments also need a non-null installmentCount, else null; for DIRECT_DEBIT with
            // holder and IBAN set, the result is a DirectDebit carrying both; other banking types
            // give null.
            if(paymentType == PaymentMethod.Type.INSTALLMENTS_FACTORING) {
                it.installmentCount?.let { count ->
                    PaymentInfoWithBankingDetails.Installments(
                        accountHolder,
                        iban,
                        count
                    )
                }
            } else if (paymentType == PaymentMethod.Type.DIRECT_DEBIT) {
                PaymentInfoWithBankingDetails.DirectDebit(
                    accountHolder,
                    iban
                )
            } else {
                null
            }
        }
    }

    // Each call adds another child to this view, so calling it after construction stacks a second
    // text-body layout with duplicate ids; findViewById then returns whichever appears first.
    fun inflateTextBodyBinding(): TextBodyOptionBinding {
        // Inflated into this view and bound by id, as a generated view binding would.
        val root = layoutInflater.inflate(R.layout.payment_option_text_body, this, false)
        addView(root)
        val content = root.requireChildView<View>(R.id.payment_option_content)
        val setDefaultButton = content.requireChildView<MaterialTextView>(R.id.payment_button_set_default)
        content.requireChildView<CircularProgressIndicator>(R.id.loading_indicator)
        val textBody = content.requireChildView<MaterialTextView>(R.id.payment_text_body)
        val textBodyContent = TextBodyContentBinding(content as ConstraintLayout, setDefaultButton, textBody)
        val header = PaymentOptionHeaderBinding.bind(root.requireChildView(R.id.payment_option_header))
        return TextBodyOptionBinding(root as ConstraintLayout, textBodyContent, header)
    }

    // Only the direct-debit header's selection is read, so every other variant reports false even
    // right after setChecked(true).
    override fun isChecked(): Boolean {
        return debitBinding?.header?.container?.isSelected ?: false
    }

    override fun setChecked(checked: Boolean) {
        debitBinding?.header?.container?.isSelected = checked

        installmentsBinding?.header?.let {
            it.container.isSelected = checked
            // For installments the unchecked background is applied when unchecked and cleared when
            // checked.
            it.container.background =
                if (checked) null else context.getDrawable(R.drawable.bg_payment_option_unchecked)
        }

        // The radio button and the content panel (payment_option_content, present in every layout) follow
        // the checked state, and the panel expands only while checked.
        findViewById<MaterialRadioButton>(R.id.checkoutPaymentRadioButton).isChecked = checked
        if (checked)
            findViewById<View>(R.id.payment_option_content).visibility = View.VISIBLE
        else
            findViewById<View>(R.id.payment_option_content).visibility = View.GONE
    }

    // Both handlers report the constructor's resources.type and build payment info for that type,
    // not for the bound model's type; installments get no handler. Call it after construction,
    // since it attaches to the bindings created in init.
    fun setOnSetDefaultListener(onSetDefaultPaymentChanged: (PaymentMethod.Type, PaymentInfoWithBankingDetails?) -> Unit) {
        optionBindingCashOnDelivery?.content?.setDefaultButton?.setOnClickListener {
            onSetDefaultPaymentChanged(
                resources.type,
                this.getPaymentInfo(paymentMethodType = resources.type)
            )
        }

        debitBinding?.content?.setDefaultButton?.setOnClickListener {
            onSetDefaultPaymentChanged(
                resources.type,
                this.getPaymentInfo(paymentMethodType = resources.type)
            )
        }
    }

    // Flips only the direct-debit header and its radio button; unlike setChecked it leaves the
    // content panel visibility unchanged, and other variants ignore it.
    override fun toggle() {
        debitBinding?.header?.container?.let {
            it.isSelected = !it.isSelected
            it.findViewById<MaterialRadioButton>(R.id.checkoutPaymentRadioButton).isChecked = it.isSelected
        }
    }
}
