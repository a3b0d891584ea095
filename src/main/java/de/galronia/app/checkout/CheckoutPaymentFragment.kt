/*
 * Shows the checkout step where the user picks a payment method. onCreateView inflates the layout,
 * checks that each required view exists and keeps the found views in a nullable binding that lives
 * until onDestroyView. onViewCreated subscribes to PaymentFragmentViewModel state, and every state
 * update toggles the loading indicator, enables or disables the options, hides options whose type
 * is absent from the state list and binds each present method to its radio button. User input
 * flows the other way: radio changes, set-as-default requests and cancel or save clicks go to the
 * view models, and PaymentFragmentViewModel events are passed on to the activity-scoped
 * CheckoutViewModel.
 */
package de.galronia.app.checkout

import de.galronia.app.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import bindings.FragmentCheckoutPaymentBinding
import bindings.LayoutHintBinding

import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView

import de.galronia.app.checkout.model.PaymentInfoWithBankingDetails
import de.galronia.app.checkout.model.PaymentMethodUiModel
import de.galronia.app.checkout.model.PaymentMethodUiResources
import de.galronia.app.checkout.viewmodel.CheckoutViewModel
import de.galronia.app.checkout.viewmodel.PaymentFragmentViewModel
import de.galronia.app.checkout.widget.PaymentOptionRadioButton
import de.galronia.app.checkout.old.widget.RadioGroupConstraintLayout
import de.galronia.app.domain.checkout.model.PaymentMethod
import de.galronia.app.util.extension.lifecycle.collectFlowWithLifeCycle
import app.ui.callbacks.PaymentSelectionCollector
import de.galronia.app.fragment.CheckoutViewPagerFragment
import de.galronia.app.util.extension.widget.hideSoftInputView

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import androidx.viewbinding.ViewBindings
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Needs a parent fragment of type CheckoutViewPagerFragment for the save button to change the
 * pager step; with any other parent, save still stores the choice but leaves the step unchanged.
 */
class CheckoutPaymentFragment : Fragment() {

    /**
     * Scoped to the hosting activity through Koin, so other fragments of the same activity that
     * request it by activityViewModel get this same instance.
     */
    val checkoutViewModel: CheckoutViewModel by activityViewModel()

    /**
     * Scoped to this fragment and created lazily; Koin passes checkoutViewModel as a constructor
     * parameter, so the first access here also resolves the activity-scoped model.
     */
    val paymentFragmentViewModel: PaymentFragmentViewModel by viewModel { parametersOf(checkoutViewModel) }

    // Set in onCreateView once all required views were found
    var binding: FragmentCheckoutPaymentBinding? = null

    /**
     * Returns the root only when every required view was found; otherwise it falls out of the
     * nesting and throws. missingId is set to each ID just before its lookup, so when a lookup
     * returns null the thrown message names that ID. Example: if payment_radio_group is absent,
     * missingId becomes it, the lookup yields null, none of the inner branches run and the name of
     * payment_radio_group is reported.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_checkout_payment, container, false)
        // Looks up every required view and fails on the first missing one
        var missingId = R.id.text_payment_title
        // The title view is only checked for presence; it is not stored in the binding.
        if (ViewBindings.findChildViewById<TextView>(view, R.id.text_payment_title) != null) {
            missingId = R.id.button_cancel_payment
            val buttonCancel = ViewBindings.findChildViewById<MaterialButton>(view, R.id.button_cancel_payment)
            if (buttonCancel != null) {
                missingId = R.id.button_save_payment
                val buttonSave = ViewBindings.findChildViewById<MaterialButton>(view, R.id.button_save_payment)
                if (buttonSave != null) {
                    missingId = R.id.payment_hint_layout
                    val hintView = ViewBindings.findChildViewById<View>(view, R.id.payment_hint_layout)
                    if (hintView != null) {
                        // The hint is an included layout, so it gets its own binding, which
                        // exposes its children such as textHintTitle and buttonToCheckout.
                        val hintLayout =
                            LayoutHintBinding.bind(hintView)
                        missingId = R.id.guideline_payment_buttons
                        // The guideline is only checked for presence and is not stored in the
                        // binding.
                        if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline_payment_buttons) != null) {
                            missingId = R.id.layout_toolbar
                            val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layout_toolbar)
                            if (contentLayout != null) {
                                missingId = R.id.payment_radio_group
                                val radioGroup = ViewBindings.findChildViewById<RadioGroupConstraintLayout>(view, R.id.payment_radio_group)
                                if (radioGroup != null) {
                                    missingId = R.id.payment_scroll_view
                                    val scrollView = ViewBindings.findChildViewById<ScrollView>(view, R.id.payment_scroll_view)
                                    if (scrollView != null) {
                                        missingId = R.id.payment_progress_indicator
                                        val progressIndicator =
                                            ViewBindings.findChildViewById<CircularProgressIndicator>(view, R.id.payment_progress_indicator)
                                        if (progressIndicator != null) {
                                            missingId = R.id.radio_button_cash
                                            val radioButtonCash =
                                                ViewBindings.findChildViewById<PaymentOptionRadioButton>(view, R.id.radio_button_cash)
                                            if (radioButtonCash != null) {
                                                missingId = R.id.rating_bar_app
                                                val radioButtonDebit =
                                                    ViewBindings.findChildViewById<PaymentOptionRadioButton>(view, R.id.rating_bar_app)
                                                if (radioButtonDebit != null) {
                                                    missingId = R.id.radio_button_installments
                                                    val radioButtonInstallments =
                                                        ViewBindings.findChildViewById<PaymentOptionRadioButton>(view, R.id.radio_button_installments)
                                                    if (radioButtonInstallments != null) {
                                                        missingId = R.id.radio_button_invoice
                                                        val radioButtonInvoice =
                                                            ViewBindings.findChildViewById<PaymentOptionRadioButton>(view, R.id.radio_button_invoice)
                                                        if (radioButtonInvoice != null) {
                                                            missingId = R.id.radio_button_paypal
                                                            val radioButtonPayPal =
                                                                ViewBindings.findChildViewById<PaymentOptionRadioButton>(view, R.id.radio_button_paypal)
                                                            if (radioButtonPayPal != null) {
                                                                missingId = R.id.text_payment_note
                                                                // The note view is likewise only checked for
                                                                // presence and not kept.
                                                                if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.text_payment_note) != null) {
                                                                    // Assumes the inflated root is a ConstraintLayout;
                                                                    // any other root type makes this cast throw
                                                                    // ClassCastException instead of the
                                                                    // NullPointerException below.
                                                                    val root = view as ConstraintLayout
                                                                    binding = FragmentCheckoutPaymentBinding(
                                                                        root,
                                                                        buttonCancel,
                                                                        buttonSave,
                                                                        hintLayout,
                                                                        contentLayout,
                                                                        radioGroup,
                                                                        scrollView,
                                                                        progressIndicator,
                                                                        radioButtonCash,
                                                                        radioButtonDebit,
                                                                        radioButtonInstallments,
                                                                        radioButtonInvoice,
                                                                        radioButtonPayPal,
                                                                    )
                                                                    return root
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric ID into
        // its resource name for the error message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Dropping the binding releases the destroyed view hierarchy; a later onCreateView builds a
     * fresh one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Hides the soft keyboard whenever the fragment leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        hideSoftInputView()
    }

    /**
     * Runs on every resume, so the screen is tracked and the order verified again each time the
     * user returns to this step.
     */
    override fun onResume() {
        super.onResume()
        paymentFragmentViewModel.trackScreen()

        // Launched in the view lifecycle scope, so if the view is destroyed within the 100 ms wait
        // the coroutine is cancelled and verifyOrder is not called.
        viewLifecycleOwner.lifecycleScope.launch {
            // Wait briefly before verifying the order
            delay(100)
            checkoutViewModel.verifyOrder()
        }
    }

    /**
     * The binding is already set at this point, so this method wires state, listeners, the hint
     * texts and both flows to the view lifecycle.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView either assigns the binding or throws, so this return is not expected to
        // trigger; the local val gives the lambdas below a non-null reference.
        val binding = binding ?: return
        // Each emitted state is applied in full: progress indicator, clickability of the options,
        // then visibility and content of every payment option.
        paymentFragmentViewModel.observeState(viewLifecycleOwner) { state ->
            binding.progressIndicator.isVisible = state.isLoading
            // While loading, the option buttons stop accepting clicks, so the user can't switch
            // methods mid-request.
            setOptionsClickable(binding, !state.isLoading)
            updatePaymentMethods(binding, state.paymentMethods)
        }
        setListeners(binding)
        // The hint title and button text are set once here, not per state update.
        binding.hintLayout.textHintTitle.text = getString(R.string.payment_hint_title)
        val buttonText = getString(R.string.payment_hint_set_password)
        binding.hintLayout.buttonToCheckout.apply {
            text = buttonText
            setOnClickListener {
                paymentFragmentViewModel.onSetPasswordClicked()
            }
        }
        // Every event from the payment view model is forwarded unchanged to the checkout view
        // model.
        viewLifecycleOwner.collectFlowWithLifeCycle(paymentFragmentViewModel.event) { event ->
            checkoutViewModel.onPaymentEvent(event)
        }
        // Results of set-as-default selections are handed to a PaymentSelectionCollector built
        // with this fragment, collected only while the view lifecycle allows it.
        viewLifecycleOwner.collectFlowWithLifeCycle(paymentFragmentViewModel.defaultPaymentTypeSelectionResults, PaymentSelectionCollector(this))
    }

    /**
     * Installs every user-input handler; it is called once per view from onViewCreated.
     */
    private fun setListeners(binding: FragmentCheckoutPaymentBinding) {
        // Maps the checked button's ID to a payment type; an unknown ID gives null and the change
        // is ignored.
        binding.radioGroup.setOnCheckedChangeListener { checkedId ->
            val type = when (checkedId) {
                binding.radioButtonPayPal.id -> PaymentMethod.Type.PAYPAL
                binding.radioButtonDebit.id -> PaymentMethod.Type.DIRECT_DEBIT
                binding.radioButtonCash.id -> PaymentMethod.Type.CASH_ON_DELIVERY
                binding.radioButtonInvoice.id -> PaymentMethod.Type.INVOICE
                binding.radioButtonInstallments.id -> PaymentMethod.Type.INSTALLMENTS_FACTORING
                else -> null
            }
            type?.let {
                // Looks up the model of that type in the current state. If the state list holds no
                // such type, firstOrNull yields null and null is passed on; with duplicates, the
                // first matching model is used.
                val paymentMethodUiModel =
                    paymentFragmentViewModel.currentState.paymentMethods.firstOrNull { paymentMethodUiModel ->
                        paymentMethodUiModel.paymentMethodUiResources.type == it
                    }
                paymentFragmentViewModel.updatePaymentMethodUiModel(paymentMethodUiModel)
            }
        }
        // Only these four buttons get a set-as-default handler; the installments button gets none.
        listOf(
            binding.radioButtonDebit,
            binding.radioButtonInvoice,
            binding.radioButtonCash,
            binding.radioButtonPayPal,
        ).forEach { radioButton ->
            radioButton.setOnSetDefaultListener { type, paymentInfo ->
                paymentFragmentViewModel.setAsDefaultPaymentMethodWith(type, paymentInfo)
            }
        }
        binding.buttonCancel.setOnClickListener {
            paymentFragmentViewModel.onCancelChanges()
        }
        // Reads the state at click time. selectedPlanId is null when no payment is selected or the
        // selected payment has no installment plan.
        binding.buttonSave.setOnClickListener {
            val state = paymentFragmentViewModel.currentState
            paymentFragmentViewModel.onPaymentSelected(
                paymentState = state.selectedPayment,
                selectedPlanId = state.selectedPayment?.selectedInstallmentPlanUiModel?.planId,
            )
            // The order is verified right after the selection is handed over, before the pager
            // step changes.
            checkoutViewModel.verifyOrder()
            // the choice is saved: the pager moves on to the next step, the order summary
            (parentFragment as? CheckoutViewPagerFragment)?.run { selectStep(pendingStep + 1) }
        }
    }

    /**
     * First sets each option's visibility from the list, then binds every list entry to its
     * button. Visibility compares paymentMethodUiResources.type, while binding switches on
     * paymentMethodUiResources itself. If two entries map to the same button, the later one is
     * bound last and its content stays.
     */
    fun updatePaymentMethods(
        binding: FragmentCheckoutPaymentBinding,
        paymentMethods: List<PaymentMethodUiModel>,
    ) {
        setOptionVisibility(
            paymentMethods,
            PaymentMethod.Type.PAYPAL,
            binding.radioButtonPayPal,
        )
        setOptionVisibility(
            paymentMethods,
            PaymentMethod.Type.DIRECT_DEBIT,
            binding.radioButtonDebit,
        )
        setOptionVisibility(
            paymentMethods,
            PaymentMethod.Type.CASH_ON_DELIVERY,
            binding.radioButtonCash,
        )
        setOptionVisibility(
            paymentMethods,
            PaymentMethod.Type.INVOICE,
            binding.radioButtonInvoice,
        )
        setOptionVisibility(
            paymentMethods,
            PaymentMethod.Type.INSTALLMENTS_FACTORING,
            binding.radioButtonInstallments,
        )

        // An empty list hides all five options and binds nothing, leaving the previous content on
        // the hidden buttons.
        for (paymentMethod in paymentMethods) {
            when (paymentMethod.paymentMethodUiResources) {
                PaymentMethodUiResources.PAYPAL ->
                    binding.radioButtonPayPal.bindModel(paymentMethod)
                PaymentMethodUiResources.DIRECT_DEBIT -> bindDirectDebit(binding, paymentMethod)
                PaymentMethodUiResources.CASH_ON_DELIVERY ->
                    binding.radioButtonCash.bindModel(paymentMethod)
                PaymentMethodUiResources.INSTALLMENT -> bindInstallment(binding, paymentMethod)
                PaymentMethodUiResources.INVOICE ->
                    binding.radioButtonInvoice.bindModel(paymentMethod)
            }
        }
    }

    /**
     * Chooses between showing stored bank details and the no-account notice, based on whether both
     * IBAN and account holder are non-empty.
     */
    private fun bindDirectDebit(
        binding: FragmentCheckoutPaymentBinding,
        paymentMethod: PaymentMethodUiModel,
    ) {
        val onEditBankDetails = { paymentFragmentViewModel.onEditBankDetailsClicked() }

        binding.radioButtonDebit.apply {
            // bindModel runs first so the shared option content is set before the debit-specific
            // parts are changed.
            bindModel(paymentMethod)
            val iban = paymentMethod.iban
            val accountHolderName = paymentMethod.accountHolderName
            // Both values must be non-empty; a null or empty string in either one leads to the
            // no-account branch.
            if (!iban.isNullOrEmpty() && !accountHolderName.isNullOrEmpty()) {
                debitBinding?.let { it.content.accountHolder.value.text = accountHolderName }
                // The check above uses iban, but the text shown is formattedIban.
                debitBinding?.let { it.content.iban.value.text = paymentMethod.formattedIban }
                setTermsText(onEditBankDetails, false)
                // When debitBinding is null, these view updates are skipped, while setTermsText
                // still runs.
                debitBinding?.let {
                    it.content.groupBankDetails.isVisible = true
                    it.content.bankDetailsNoAccount.isVisible = false
                }
            } else {
                debitBinding?.let {
                    // INVISIBLE rather than GONE keeps the space of the bank details group in the
                    // layout.
                    it.content.groupBankDetails.visibility = View.INVISIBLE
                    it.content.bankDetailsNoAccount.isVisible = true
                }
                setTermsText(onEditBankDetails, true)
            }
        }
    }

    /**
     * Shows either the general installment info with a choose link, or the selected plan with its
     * amounts and bank details, and sets the matching backgrounds.
     */
    private fun bindInstallment(
        binding: FragmentCheckoutPaymentBinding,
        paymentMethod: PaymentMethodUiModel,
    ) {
        val onChooseInstallments = { paymentFragmentViewModel.onChooseInstallmentsClicked() }
        binding.radioButtonInstallments.apply {
            bindModel(paymentMethod)
            // Returns after bindModel when the button has no installments binding, so only the
            // shared option content is updated.
            val installments = installmentsBinding ?: return

            val accountHolderName = paymentMethod.accountHolderName
            var iban = paymentMethod.iban
            // Details need both a selected plan and a non-null account holder; empty strings still
            // pass this check.
            val isInstallmentDetailsVisible =
                paymentMethod.selectedInstallmentPlanUiModel != null && accountHolderName != null
            if (isInstallmentDetailsVisible) {
                // Once details are shown, rawIban is preferred and iban is the fallback when
                // rawIban is null.
                iban = paymentMethod.rawIban ?: iban
            }
            // Example: plan selected, holder set, rawIban null, iban non-null, institution null
            // gives false, so the header gets the unchecked background and the body shows the info
            // group.
            val shouldShowGroup =
                isInstallmentDetailsVisible && iban != null && paymentMethod.institution != null

            // With the group shown the header background is cleared, since the body then carries
            // the checked background.
            installments.header.root.background =
                if (shouldShowGroup) {
                    null
                } else {
                    context.getDrawable(R.drawable.bg_payment_option_unchecked)
                }

            // takeIf yields paymentMethod itself when shouldShowGroup is true and null otherwise,
            // so the branch below depends only on that flag.
            val selectedInstallmentPlanUiModel = paymentMethod.takeIf { shouldShowGroup }
            val body = installments.body
            // Show either the installment info or the selected plan with its bank details
            if (selectedInstallmentPlanUiModel == null) {
                body.root.background = null
                body.groupInstallmentsndBankingData.isVisible = false
                body.groupInstallmentInfo.isVisible = true
                PaymentOptionRadioButton.makeLinksClickable(body.textChooseInstallments, onChooseInstallments)
            } else {
                body.root.background = context.getDrawable(R.drawable.bg_payment_option_checked)
                body.groupInstallmentInfo.isVisible = false
                body.groupInstallmentsndBankingData.isVisible = true
                val textContent = body.snippetInstallmentsDetails
                // shouldShowGroup was true only when this property was non-null as read above, so
                // the check restates that condition with a clear message.
                val selectedInstallmentPlan = requireNotNull(
                    selectedInstallmentPlanUiModel.selectedInstallmentPlanUiModel,
                ) { "Selected installment plan UI model cannot be null" }
                textContent.installmentDetails.text = selectedInstallmentPlan.installmentCountLabel
                // Every summary field is copied as given; none is formatted here.
                selectedInstallmentPlan.installmentsSummaryUiModel.apply {
                    textContent.totalAmount.text = totalAmount
                    textContent.installmentFee.text = installmentFee
                    textContent.notificationFee.text = notificationFee
                    textContent.creditInterest.text = creditInterest
                    textContent.creditAmount.text = creditAmount
                    textContent.processingFee.text = processingFee
                    textContent.installmentRate.text = installmentRate
                    textContent.salesAmount.text = salesAmount
                    textContent.total.text = total
                    textContent.amountInWords.text = amountInWords
                    textContent.totalAmountForInstallmentPaymentLabel
                        .text = totalAmountsRequiredForInstallmentPayment
                }
                val bankDetailsLayout = body.snippetBankDetails
                // The holder, formatted IBAN and institution shown here come from the same model
                // whose raw values passed the checks above.
                bankDetailsLayout.accountHolderDetail.text = selectedInstallmentPlanUiModel.accountHolderName
                bankDetailsLayout.ibanDetail.text = selectedInstallmentPlanUiModel.formattedIban
                bankDetailsLayout.institutionDetail.text = selectedInstallmentPlanUiModel.institution

                // The edit link calls the same callback as the choose link in the other branch.
                PaymentOptionRadioButton.makeLinksClickable(body.textEditInstallments, onChooseInstallments)
            }
        }
    }

    /**
     * Static helpers that read only their arguments and no fragment state.
     */
    companion object {
        @JvmStatic
        fun setOptionVisibility(
            paymentMethods: List<PaymentMethodUiModel>,
            type: PaymentMethod.Type,
            binding: View,
        ) {
            // An option is visible when at least one model has its type; otherwise it is GONE, so
            // an empty list hides every option.
            binding.isVisible =
                paymentMethods.any { paymentMethodUiModel ->
                    paymentMethodUiModel.paymentMethodUiResources.type == type
                }
        }

        @JvmStatic
        fun setOptionsClickable(binding: FragmentCheckoutPaymentBinding, isClickable: Boolean) {
            binding.radioButtonPayPal.isClickable = isClickable
            binding.radioButtonCash.isClickable = isClickable
            binding.radioButtonInvoice.isClickable = isClickable
            binding.radioButtonDebit.isClickable = isClickable
            binding.radioButtonInstallments.isClickable = isClickable
        }
    }

    /**
     * Pairs a payment method type with banking details that may be absent.
     */
    data class PaymentMethodTypeAndPaymentInfoWithBankingDetails(
        val paymentMethodType: PaymentMethod.Type,
        val paymentInfoWithBankingDetails: PaymentInfoWithBankingDetails?,
    )
}
