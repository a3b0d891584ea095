/*
 * Renders one payment method as a checkable row in checkout. The init block reads a styleable enum
 * attribute to pick a fixed PaymentMethodUiResources value, inflates one of three detail layouts
 * by that value's ordinal, and keeps the result in exactly one of bodyBinding, detailsBinding or
 * expandedBinding, leaving the other two null. bind stores the model, updates enabled, selection,
 * default-label and progress state, then calls applyResources to refresh the title, description,
 * logo and cash-on-delivery text. Checked state lives in view selection flags rather than a field.
 * buildPaymentInfo turns the stored model's banking fields into a PaymentInfoWithBankingDetails.
 */
package de.galronia.app.checkout.old.widget

import config.Es2ConfigMapper

import app.basket.navigation.LazyResultSupplier

import app.checkout.payment3.BankingPaymentOptionClickListener
import app.checkout.payment3.PaymentOptionCheckAction
import app.checkout.payment3.PaymentOptionClickListener

import app.di6.ThemeAttrs

import app.fragment.lambda.SupplierLambda

import views.ChildViewLookup

import app.ui.binding.CheckableItemBinding
import app.ui.binding.CompositeBinding
import app.ui.binding.ContainerBinding
import app.ui.binding.DetailTextsBinding
import app.ui.binding.ItemCardBinding
import app.ui.binding.ItemInfoBinding
import app.ui.binding.ItemSummaryBinding2
import app.ui.binding.SummaryBinding
import app.ui.binding.TextPairBinding
import app.ui.binding.TwoTextBinding

import installment.Serializer

import logging.Logger2

import de.galronia.app.R
import de.galronia.app.checkout.old.model.PaymentInfoWithBankingDetails
import de.galronia.app.checkout.old.model.PaymentMethodUiModel
import de.galronia.app.checkout.old.model.PaymentMethodUiResources
import de.galronia.app.domain.checkout.model.PaymentMethod

import de.galronia.app.util.text.clickable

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
import androidx.core.view.isVisible

import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textview.MaterialTextView

/**
 * Implements Checkable through view state: setChecked writes the selection of whichever binding
 * exists plus the radio button and details visibility, while isChecked and toggle read the summary
 * binding's root.
 */
@Serializer
class PaymentOptionRadioButton(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs), Checkable {

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Extension that makes a text view's whole current text one colored clickable span whose
         * click runs linkAction wrapped in a SupplierLambda.
         */
        @JvmStatic
        fun MaterialTextView.linkifyText(linkAction: LazyResultSupplier) {
            // Without LinkMovementMethod, clickable spans in a TextView ignore touches, so it is
            // set before the span is applied.
            movementMethod = LinkMovementMethod.getInstance()
            // The current text is passed both as the source and as the clickable substring, so the
            // link covers the entire text.
            text = text.clickable(text.toString(), true, context.getColor(R.color.hse24_teal_dark), SupplierLambda(9, linkAction))
        }
    }

    /**
     * Every layout here is inflated with this view as the parent for layout params but with
     * attachToRoot false, then added explicitly with addView.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Non-null only for the summary layout variant (ordinal 1); isChecked and toggle read this
     * binding alone.
     */
    private var detailsBinding: SummaryBinding? = null
    /**
     * Set once from the result of the ordinal when; non-null for ordinals 0, 2 and 3, null for 1
     * and 4, which store their bindings elsewhere and yield null.
     */
    private val bodyBinding: ContainerBinding?
    private var expandedBinding: CompositeBinding? = null
    /**
     * Null until the first bind; while null, applyResources falls back to descriptionRes and
     * buildPaymentInfo returns null.
     */
    private var currentModel: PaymentMethodUiModel? = null
    /**
     * Fixed at construction from the XML attribute; bind never changes it, even when the model
     * carries its own paymentMethodUiResources.
     */
    private val methodResources: PaymentMethodUiResources

    init {
        // The returned TypedArray is read for the method attribute and the initial checked flag,
        // then recycled at the end of init; a null attrs yields the defaults.
        val array = context.theme.obtainStyledAttributes(attrs, ThemeAttrs.paymentOptionRadioButton, 0, 0)
        val defaultValue = PaymentMethodUiResources.PAY_PAL
        // -1 marks an absent attribute; a present value is used directly as an enum index, so 2
        // selects values()[2], and an index beyond the enum's size throws.
        val value = array.getInt(R.styleable.PaymentOptionRadioButton_paymentMethodUiResources, -1)
        methodResources = if (value >= 0) PaymentMethodUiResources.values()[value] else defaultValue
        // Each payment method inflates its own details layout
        bodyBinding = when (methodResources.ordinal) {
            // Plain body layout whose second text is filled from an HTML string resource, parsed
            // in compact mode so block elements get single line breaks.
            0 -> inflateBody().also { binding ->
                val textBody = binding.leftView.secondText
                val html = textBody.context.getString(R.string.payment_method_creditCard_light)
                textBody.text = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
            }

            // Summary layout. Each lookup throws NullPointerException naming the missing resource,
            // so a layout lacking any required view fails during construction.
            1 -> {
                // The inflated root is added before lookups, so it is a child of this view even if
                // a later lookup throws.
                val view = inflater.inflate(R.layout.payment_details_summary, this, false)
                addView(view)
                val content = ChildViewLookup.findChildViewById<View>(view, R.id.payment_option_details)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.payment_option_details))
                // Result discarded: this lookup only enforces that the view exists.
                ChildViewLookup.findChildViewById<ConstraintLayout>(content, 2131362006)
                    ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(2131362006))
                val firstEntry = TextPairBinding.bind(
                    ChildViewLookup.findChildViewById<View>(content, 2131362007)
                        ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(2131362007))
                )
                val secondEntry = TextPairBinding.bind(
                    ChildViewLookup.findChildViewById<View>(content, 2131362008)
                        ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(2131362008))
                )
                val headerText = ChildViewLookup.findChildViewById<MaterialTextView>(content, 2131362009)
                    ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(2131362009))
                val thirdEntry = TextPairBinding.bind(
                    ChildViewLookup.findChildViewById<View>(content, 2131362010)
                        ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(2131362010))
                )
                val infoText = ChildViewLookup.findChildViewById<MaterialTextView>(content, 2131362087)
                    ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(2131362087))
                val divider = ChildViewLookup.findChildViewById<View>(content, 2131362222)
                    ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(2131362222))
                val entriesGroup = ChildViewLookup.findChildViewById<Group>(content, 2131362393)
                    ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(2131362393))
                ChildViewLookup.findChildViewById<CircularProgressIndicator>(content, R.id.paymentOptionDefaultProgressIndicator)
                    ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(R.id.paymentOptionDefaultProgressIndicator))
                val subtitleText = ChildViewLookup.findChildViewById<MaterialTextView>(content, 2131363048)
                    ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(2131363048))
                // Argument order must match the ItemSummaryBinding2 constructor, since several
                // parameters share the same types.
                val headerBinding = ItemSummaryBinding2(
                    content as ConstraintLayout,
                    firstEntry,
                    secondEntry,
                    headerText,
                    thirdEntry,
                    infoText,
                    divider,
                    entriesGroup,
                    subtitleText,
                )
                val cardView = ChildViewLookup.findChildViewById<View>(view, 2131362427)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362427))
                val cardBinding = ItemCardBinding.bind(cardView)
                val summaryBinding = SummaryBinding(view as ConstraintLayout, headerBinding, cardBinding)
                // Subtitle and the three entry labels are set once here; bind only toggles the
                // subtitle's visibility and bindSetDefaultLink rewrites the third entry's value.
                subtitleText.setText(2132017459)
                firstEntry.labelText.setText(2132017454)
                secondEntry.labelText.setText(2132017460)
                thirdEntry.labelText.setText(2132017455)
                // Stored in the field, then the branch yields null so bodyBinding stays null for
                // this variant.
                detailsBinding = summaryBinding
                null
            }

            // Same body layout as ordinal 0, but its second text shows the PayPal brand name
            // string instead.
            2 -> inflateBody().also { binding ->
                binding.leftView.secondText.setText(R.string.payment_method_pay_pal_brandName)
            }

            // Body layout left with its layout text; only applyResources can replace the second
            // text, and only when methodResources is CASH_ON_DELIVERY and a model label exists.
            3 -> inflateBody()

            // Expanded layout with a detail table, built up from nested bindings the same way as
            // the summary variant.
            4 -> {
                val view = inflater.inflate(R.layout.payment_details_expanded, this, false)
                addView(view)
                val content = ChildViewLookup.findChildViewById<View>(view, R.id.payment_option_details)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.payment_option_details))
                val firstView = ChildViewLookup.findChildViewById<View>(content, 2131362227)
                    ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(2131362227))
                val secondView = ChildViewLookup.findChildViewById<View>(content, 2131362228)
                    ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(2131362228))
                val firstGroup = ChildViewLookup.findChildViewById<Group>(content, 2131362399)
                    ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(2131362399))
                val secondGroup = ChildViewLookup.findChildViewById<Group>(content, 2131362401)
                    ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(2131362401))
                // These guideline lookups on content and the matching ones on table only enforce
                // presence; their results are not kept.
                ChildViewLookup.findChildViewById<Guideline>(content, 2131362423)
                    ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(2131362423))
                ChildViewLookup.findChildViewById<Guideline>(content, 2131362424)
                    ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(2131362424))
                ChildViewLookup.findChildViewById<CircularProgressIndicator>(content, R.id.paymentOptionDefaultProgressIndicator)
                    ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(R.id.paymentOptionDefaultProgressIndicator))
                val checkableView = ChildViewLookup.findChildViewById<View>(content, 2131362933)
                    ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(2131362933))
                // The checkable item is bound through its own generated bind, which performs its
                // own child lookups.
                val checkableBinding = CheckableItemBinding.bind(checkableView)
                val table = ChildViewLookup.findChildViewById<View>(content, 2131362937)
                    ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(2131362937))
                ChildViewLookup.findChildViewById<Guideline>(table, 2131362423)
                    ?: throw NullPointerException("Missing required view with ID: " + table.resources.getResourceName(2131362423))
                ChildViewLookup.findChildViewById<Guideline>(table, 2131362424)
                    ?: throw NullPointerException("Missing required view with ID: " + table.resources.getResourceName(2131362424))
                val cellText1 = ChildViewLookup.findChildViewById<MaterialTextView>(table, 2131362515)
                    ?: throw NullPointerException("Missing required view with ID: " + table.resources.getResourceName(2131362515))
                val cellText2 = ChildViewLookup.findChildViewById<MaterialTextView>(table, 2131362516)
                    ?: throw NullPointerException("Missing required view with ID: " + table.resources.getResourceName(2131362516))
                val cellText3 = ChildViewLookup.findChildViewById<MaterialTextView>(table, 2131362517)
                    ?: throw NullPointerException("Missing required view with ID: " + table.resources.getResourceName(2131362517))
                val cellText4 = ChildViewLookup.findChildViewById<MaterialTextView>(table, 2131362518)
                    ?: throw NullPointerException("Missing required view with ID: " + table.resources.getResourceName(2131362518))
                // Looked up only to enforce that it exists; this cell has no slot in
                // DetailTextsBinding.
                ChildViewLookup.findChildViewById<MaterialTextView>(table, 2131362519)
                    ?: throw NullPointerException("Missing required view with ID: " + table.resources.getResourceName(2131362519))
                val cellText5 = ChildViewLookup.findChildViewById<MaterialTextView>(table, 2131362520)
                    ?: throw NullPointerException("Missing required view with ID: " + table.resources.getResourceName(2131362520))
                val cellText6 = ChildViewLookup.findChildViewById<MaterialTextView>(table, 2131362521)
                    ?: throw NullPointerException("Missing required view with ID: " + table.resources.getResourceName(2131362521))
                val cellText7 = ChildViewLookup.findChildViewById<MaterialTextView>(table, 2131362523)
                    ?: throw NullPointerException("Missing required view with ID: " + table.resources.getResourceName(2131362523))
                val cellText8 = ChildViewLookup.findChildViewById<MaterialTextView>(table, 2131362524)
                    ?: throw NullPointerException("Missing required view with ID: " + table.resources.getResourceName(2131362524))
                val cellText9 = ChildViewLookup.findChildViewById<MaterialTextView>(table, 2131362525)
                    ?: throw NullPointerException("Missing required view with ID: " + table.resources.getResourceName(2131362525))
                val cellText10 = ChildViewLookup.findChildViewById<MaterialTextView>(table, 2131362526)
                    ?: throw NullPointerException("Missing required view with ID: " + table.resources.getResourceName(2131362526))
                val rowDivider1 = ChildViewLookup.findChildViewById<View>(table, 2131362528)
                    ?: throw NullPointerException("Missing required view with ID: " + table.resources.getResourceName(2131362528))
                val rowDivider2 = ChildViewLookup.findChildViewById<View>(table, 2131362529)
                    ?: throw NullPointerException("Missing required view with ID: " + table.resources.getResourceName(2131362529))
                ChildViewLookup.findChildViewById<MaterialTextView>(table, 2131362530)
                    ?: throw NullPointerException("Missing required view with ID: " + table.resources.getResourceName(2131362530))
                val cellText11 = ChildViewLookup.findChildViewById<MaterialTextView>(table, 2131362531)
                    ?: throw NullPointerException("Missing required view with ID: " + table.resources.getResourceName(2131362531))
                ChildViewLookup.findChildViewById<MaterialTextView>(table, 2131362532)
                    ?: throw NullPointerException("Missing required view with ID: " + table.resources.getResourceName(2131362532))
                val cellText12 = ChildViewLookup.findChildViewById<MaterialTextView>(table, 2131362533)
                    ?: throw NullPointerException("Missing required view with ID: " + table.resources.getResourceName(2131362533))
                // Twelve text cells and two row dividers, passed positionally; reordering them
                // would bind wrong views without a compile error when types match.
                val tableBinding = DetailTextsBinding(
                    table as ConstraintLayout,
                    cellText1,
                    cellText2,
                    cellText3,
                    cellText4,
                    cellText5,
                    cellText6,
                    cellText7,
                    cellText8,
                    cellText9,
                    cellText10,
                    rowDivider1,
                    rowDivider2,
                    cellText11,
                    cellText12,
                )
                val firstText = ChildViewLookup.findChildViewById<MaterialTextView>(content, 2131363033)
                    ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(2131363033))
                val secondText = ChildViewLookup.findChildViewById<MaterialTextView>(content, 2131363060)
                    ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(2131363060))
                ChildViewLookup.findChildViewById<MaterialTextView>(content, 2131363096)
                    ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(2131363096))
                // Combines the checkable item, the detail table and the two texts under the
                // content root into the item binding.
                val infoBinding = ItemInfoBinding(
                    content as ConstraintLayout,
                    firstView,
                    secondView,
                    firstGroup,
                    secondGroup,
                    checkableBinding,
                    tableBinding,
                    firstText,
                    secondText,
                )
                val cardView = ChildViewLookup.findChildViewById<View>(view, 2131362427)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362427))
                val cardBinding = ItemCardBinding.bind(cardView)
                // Stored in the field and the branch yields null, so bodyBinding stays null for
                // this variant.
                expandedBinding = CompositeBinding(view as ConstraintLayout, infoBinding, cardBinding)
                null
            }

            else -> throw NoWhenBranchMatchedException()
        }
        // Runs before any bind, so currentModel is null and the description comes from
        // descriptionRes.
        applyResources(methodResources)
        // Index 0 of the styleable array supplies the initial checked state; false hides the
        // details view via setChecked.
        setChecked(array.getBoolean(0, false))
        // Recycled only after its last read; reading from it afterwards is not allowed.
        array.recycle()
    }

    /**
     * Shows the default payment label when the model is the default payment method.
     */
    private fun setDefaultLabel(model: PaymentMethodUiModel) {
        // Only one of the three bindings is non-null, so only the inflated variant's title reacts.
        bodyBinding?.rightView?.titleText?.isVisible = model.isDefault
        detailsBinding?.bodyBinding?.titleText?.isVisible = model.isDefault
        expandedBinding?.itemBinding?.titleText?.isVisible = model.isDefault
    }

    /**
     * Reads the summary root's selected flag; for variants without detailsBinding this yields
     * false.
     */
    override fun isChecked(): Boolean = detailsBinding?.bodyBinding?.rootLayout?.isSelected ?: false

    /**
     * Call on each model change. Order matters: currentModel is stored before applyResources so
     * the description can show the new model's disabledReason.
     */
    fun bind(model: PaymentMethodUiModel) {
        val isDefaultPaymentMethodEnabled = model.isDefaultPaymentMethodEnabled
        isEnabled = model.isEnabled
        setVisibility(View.VISIBLE)
        // Property assignment calls setChecked, which also shows or hides the details view.
        isChecked = model.isSelected
        this.isSelected = model.isSelected
        setDefaultLabel(model)
        // The set-default link is visible when the feature is enabled and the method is not
        // already default, for example enabled true and isDefault false gives visible. Direct
        // debit uses the summary subtitle, others the body's first text; a missing binding makes
        // the line a no-op.
        if (model.paymentMethodUiResources.type == PaymentMethod.Type.DIRECT_DEBIT) {
            detailsBinding?.headerBinding?.subtitleText?.isVisible = isDefaultPaymentMethodEnabled && model.isDefault.not()
        } else {
            bodyBinding?.leftView?.firstText?.isVisible = isDefaultPaymentMethodEnabled && model.isDefault.not()
        }
        // findViewById returns the first view with this ID in the hierarchy; init requires each
        // variant layout to contain one.
        findViewById<CircularProgressIndicator>(R.id.paymentOptionDefaultProgressIndicator).apply {
            visibility = View.GONE
            // The spinner shows only while the model is transiently marked as default.
            visibility = if (model.isTransientDefault) View.VISIBLE else View.GONE
        }
        // Must precede applyResources, which reads currentModel for disabledReason and the
        // cash-on-delivery label.
        currentModel = model
        applyResources(methodResources)
    }

    /**
     * Only affects the summary variant; isEnabled selects the undefaultize wording when true and
     * the defaultize wording when false.
     */
    fun bindSetDefaultLink(onSetDefaultPressed: Es2ConfigMapper, isEnabled: Boolean) {
        detailsBinding?.let { binding ->
            binding.headerBinding.thirdItem.valueText.run {
                // Text is reset from the string resource first, so the clickable wrapping below
                // applies to plain text on every call.
                setText(if (isEnabled) R.string.payment_method_ajax_undefaultize else R.string.payment_method_ajax_defaultize)
                movementMethod = LinkMovementMethod.getInstance()
                // PaymentOptionCheckAction receives the callback and the same flag, so the click
                // handler knows which wording was shown.
                text = text.clickable(
                    text.toString(),
                    true,
                    context.getColor(R.color.hse24_teal_dark),
                    PaymentOptionCheckAction(onSetDefaultPressed, isEnabled),
                )
            }
        }
    }

    /**
     * Refreshes title, description, logo and, for cash on delivery, the body's second text. The
     * cash-on-delivery check uses the methodResources field, not the argument.
     */
    fun applyResources(resources: PaymentMethodUiResources) {
        resources.run {
            findViewById<MaterialTextView>(R.id.payment_option_text).also { it.setText(titleRes) }
            // A non-null disabledReason from the current model replaces the resource description.
            findViewById<MaterialTextView>(R.id.payment_option_text_extra)
              .also { view -> (currentModel?.disabledReason ?: context.getString(descriptionRes)).let { view.text = it } }
            // The logo is hidden when the resources define no icon and shown otherwise.
            findViewById<ShapeableImageView>(R.id.payment_option_header_logo).run {
                val icon = iconRes
                if (icon != null) {
                    visibility = View.VISIBLE
                    setImageResource(icon)
                } else {
                    visibility = View.GONE
                }
            }
            if (methodResources == PaymentMethodUiResources.CASH_ON_DELIVERY) {
                currentModel?.cashOnDeliveryBodyLabel?.let {
                    // A parse failure is logged and the previous text stays in place.
                    try {
                        val text = Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT)
                        bodyBinding?.leftView?.secondText?.run { setText(text) }
                    } catch (t: Throwable) {
                        Logger2.e(t, "Couldn't convert to HTML")
                    }
                }
            }
        }
    }

    /**
     * Returns null when there is no model, the type is not a banking type, or holder name or IBAN
     * is missing or blank.
     */
    fun buildPaymentInfo(paymentMethodType: PaymentMethod.Type): PaymentInfoWithBankingDetails? =
      currentModel?.takeIf { PaymentMethod.Type.isBankingType(paymentMethodType) }
        ?.run {
            // The return exits buildPaymentInfo itself, because run and takeIf are inline.
            val accountHolder = accountHolderName?.takeIf { !it.isBlank() } ?: return null
            // rawIban is preferred: rawIban null and iban present uses iban, while a blank rawIban
            // gives null without trying iban.
            val accountIban = (rawIban ?: iban)?.takeIf { !it.isBlank() } ?: return null
            when (paymentMethodType) {
                PaymentMethod.Type.DIRECT_DEBIT -> PaymentInfoWithBankingDetails.DirectDebit(accountHolder, accountIban)
                // Installments also need an installment count; without one the result is null.
                PaymentMethod.Type.INSTALLMENTS_FACTORING -> installmentCount
                  ?.let { PaymentInfoWithBankingDetails.Installments(it.count, accountHolder, accountIban) }

                else -> null
            }
        }

    /**
     * Updates whichever binding exists, then the shared radio button and details container, which
     * every variant layout contains.
     */
    override fun setChecked(checked: Boolean) {
        detailsBinding?.bodyBinding?.rootLayout?.isSelected = checked
        expandedBinding?.itemBinding?.run {
            rootLayout.isSelected = checked
            // The background follows the checked argument, since isChecked reads only the summary binding.
            rootLayout.background = if (checked) null else context.getDrawable(R.drawable.shape_solid_blue)
        }
        findViewById<MaterialRadioButton>(R.id.payment_option_radio_button).isChecked = checked
        // Unchecked rows collapse their details; checked rows show them.
        findViewById<View>(R.id.payment_option_details).run { visibility = if (checked) View.VISIBLE else View.GONE }
    }

    /** Registers the callback invoked when the set-default link is clicked. */
    fun setOnSetDefaultListener(
      listener: (
        type: PaymentMethod.Type,
        paymentInfo: PaymentInfoWithBankingDetails?,
      ) -> Unit,
    ) {
        bodyBinding?.leftView?.firstText?.setOnClickListener(PaymentOptionClickListener(listener, this))
        detailsBinding?.headerBinding?.subtitleText?.setOnClickListener(BankingPaymentOptionClickListener(listener, this))
    }

    /**
     * Inflates the plain body layout, adds it as a child, and binds its two texts and card; each
     * call adds another child view.
     */
    fun inflateBody(): ContainerBinding {
        val view = inflater.inflate(R.layout.payment_details_body, this, false)
        addView(view)
        val content = ChildViewLookup.findChildViewById<View>(view, R.id.payment_option_details)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.payment_option_details))
        val firstText = ChildViewLookup.findChildViewById<MaterialTextView>(content, 2131362072)
            ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(2131362072))
        // Looked up only to enforce that the progress indicator exists; bind later finds it by ID.
        ChildViewLookup.findChildViewById<CircularProgressIndicator>(content, R.id.paymentOptionDefaultProgressIndicator)
            ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(R.id.paymentOptionDefaultProgressIndicator))
        val secondText = ChildViewLookup.findChildViewById<MaterialTextView>(content, 2131363026)
            ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(2131363026))
        // The left part wraps the content root and its two texts; the right part is the card bound
        // separately.
        val leftView = TwoTextBinding(content as ConstraintLayout, firstText, secondText)
        val cardView = ChildViewLookup.findChildViewById<View>(view, 2131362427)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362427))
        val rightView = ItemCardBinding.bind(cardView)
        return ContainerBinding(view as ConstraintLayout, leftView, rightView)
    }

    /**
     * Flips the summary root's selection and syncs the radio button, searched inside that root.
     * Unlike setChecked, it leaves details visibility and the expanded binding untouched.
     */
    override fun toggle() {
        detailsBinding?.bodyBinding?.rootLayout?.run {
            isSelected = isSelected.not()
            findViewById<MaterialRadioButton>(R.id.payment_option_radio_button).isChecked = isSelected
        }
    }
}
