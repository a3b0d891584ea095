/*
 * Shows a form for a bank account owner and IBAN, binds its layout by hand, and drives it through
 * two view models. BankAccountInformationViewModel receives intents and publishes UI state, while
 * BankAccountViewModel, built from the activity-scoped CheckoutViewModel, emits SaveBankInfo
 * events that are forwarded back as SaveBankingDetails intents. A save click only asks for
 * validation; the actual save starts when that event arrives. Loading state locks the form and
 * shows the progress indicator, and the NavigateToCheckout state pops the screen. The binding
 * lives only from onCreateView to onDestroyView, so all view access goes through the nullable
 * field.
 */
package de.galronia.app.checkout.old

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.checkout.payment.BankAccountViewModel
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import app.ui.binding.ItemInfoBinding
import app.ui.binding.TextInputPairBinding
import app.ui.binding.ToolbarProgressBinding
import de.galronia.app.R
import de.galronia.app.checkout.old.viewmodel.BankAccountInformationViewModel
import de.galronia.app.checkout.old.model.BankAccountInformationUiState
import de.galronia.app.checkout.viewmodel.CheckoutViewModel
import app.ui.widgets.addTextChangedAction
import app.ui.widgets.addValidationWatcher
import app.input.PhoneFieldHolder
import navigation.navigatorFor
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.support.phone.PhoneNumberFormatter

class BankAccountInformationFragment: Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; callers that run after the view is
     * destroyed see null and do nothing.
     */
    var binding: ToolbarProgressBinding? = null

    private val checkoutViewModel by activityViewModel<CheckoutViewModel>()
    /**
     * The Koin delegate runs this lambda on first access, in onViewCreated, so dataFlowViewModel
     * is resolved at that point even though it is declared below.
     */
    private val bankAccountViewModel: BankAccountInformationViewModel by viewModel {
        parametersOf(
            dataFlowViewModel
        )
    }
    /**
     * Receives the activity-scoped checkoutViewModel, so the save flow and the checkout share one
     * state.
     */
    private val dataFlowViewModel: BankAccountViewModel by viewModel {
        parametersOf(checkoutViewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_bank_account_information, container, false)
        // Binds the layout by hand and reports the first required view that is missing
        var missingId = R.id.bank_account_app_bar
        run bind@{
            // Views that are only checked here, such as the app bar, flow and guidelines, are
            // required to exist but are not kept in the binding.
            if (ViewBindings.findChildViewById<AppBarLayout>(view, R.id.bank_account_app_bar) == null) return@bind
            missingId = R.id.bank_account_button_save
            val primaryButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.bank_account_button_save) ?: return@bind
            missingId = R.id.bank_account_button_cancel
            val secondaryButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.bank_account_button_cancel) ?: return@bind
            missingId = R.id.bank_account_buttons_flow
            if (ViewBindings.findChildViewById<Flow>(view, R.id.bank_account_buttons_flow) == null) return@bind
            missingId = R.id.guideline_dialog_start
            if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline_dialog_start) == null) return@bind
            missingId = R.id.guideline_dialog_end
            if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline_dialog_end) == null) return@bind
            missingId = R.id.progress_save_bank_account
            val progressSaveBankAccount =
                ViewBindings.findChildViewById<CircularProgressIndicator>(view, R.id.progress_save_bank_account) ?: return@bind
            missingId = R.id.snippet_banking_details_input
            val snippetView = ViewBindings.findChildViewById<View>(view, R.id.snippet_banking_details_input) ?: return@bind
            // The snippet's children are looked up inside snippetView and tracked by their own id,
            // so a failure there is reported through the snippet's resources.
            var missingSnippetId = R.id.input_bank_account_owner
            run snippet@{
                val firstInput =
                    ViewBindings.findChildViewById<TextInputLayout>(snippetView, R.id.input_bank_account_owner) ?: return@snippet
                missingSnippetId = R.id.input_bank_account_iban
                val secondInput =
                    ViewBindings.findChildViewById<TextInputLayout>(snippetView, R.id.input_bank_account_iban) ?: return@snippet
                missingSnippetId = R.id.text_banking_details_input_title
                val snippetText =
                    ViewBindings.findChildViewById<MaterialTextView>(snippetView, R.id.text_banking_details_input_title) ?: return@snippet
                // The cast requires the snippet root to be a ConstraintLayout; any other type
                // fails with ClassCastException rather than the missing-view error.
                val snippetBankingDetailsInput =
                    TextInputPairBinding(snippetView as ConstraintLayout, firstInput, secondInput, snippetText)
                // These lookups sit inside the snippet block but return to bind, so a failure here
                // skips the snippet error and ends at the final throw; a missing
                // text_bank_account_title, for example, is reported by that outer message.
                missingId = R.id.snippet_bank_account_info
                val infoView = ViewBindings.findChildViewById<View>(view, R.id.snippet_bank_account_info) ?: return@bind
                val infoBinding = ItemInfoBinding.bind(infoView)
                missingId = R.id.text_bank_account_title
                if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.text_bank_account_title) == null) return@bind
                missingId = R.id.text_bank_account_subtitle
                if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.text_bank_account_subtitle) == null) return@bind
                missingId = R.id.text_bank_account_hint
                if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.text_bank_account_hint) == null) return@bind
                missingId = R.id.register_toolbar
                val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.register_toolbar) ?: return@bind
                val root = view as ConstraintLayout
                binding = ToolbarProgressBinding(
                    root,
                    primaryButton,
                    secondaryButton,
                    progressSaveBankAccount,
                    snippetBankingDetailsInput,
                    infoBinding,
                    toolbar
                )
                // Only successful path: every required view was found and the binding is stored
                // before the root is returned.
                return root
            }
            // Reached only when one of the three snippet children is missing.
            throw NullPointerException(
                "Missing required view with ID: " + snippetView.resources.getResourceName(missingSnippetId)
            )
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so they are not held past the view's lifecycle.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            // Tied to viewLifecycleOwner, so updates stop at onDestroyView; a null state counts as
            // not loading.
            bankAccountViewModel.observeState(viewLifecycleOwner) {
                if (it?.isLoading == true) {
                    setSavingState()
                } else {
                    clearSavingState()
                }
                // saved: back to the payment page
                if (it == BankAccountInformationUiState.NavigateToCheckout) navigatorFor().goBack()
            }

            // Only SaveBankInfo is acted on; any other event is ignored.
            dataFlowViewModel.stateLiveData.observe(viewLifecycleOwner) {
                when (it) {
                    is BankAccountViewModel.Event.SaveBankInfo -> {
                        bankAccountViewModel.processIntent(
                            BankAccountInformationViewModel.Intent.SaveBankingDetails(
                                bankAccountOwnerName = it.accountHolderName,
                                bankAccountOwnerIban = it.accountHolderIban,
                            )
                        )
                    }
                }
            }

            // Sends the current text for validation; saving follows only if dataFlowViewModel
            // later emits SaveBankInfo.
            primaryButton.setOnClickListener {
                bankAccountViewModel.processIntent(
                    BankAccountInformationViewModel.Intent.ValidateBankingDetails(
                        bankAccountOwnerName = contentBinding.firstInput.editText?.text.toString(),
                        bankAccountOwnerIban = contentBinding.secondInput.editText?.text.toString()
                    )
                )
            }
            toolbar.setNavigationOnClickListener { navigatorFor().goBack() }
            // Cancel leaves without saving (as the screen's other copy does).
            secondaryButton.setOnClickListener { navigatorFor().goBack() }
            with(contentBinding) {
                firstInput.addValidationWatcher()
                // The formatter is added directly to the IBAN edit text, so it runs next to the
                // text-changed action registered below on each edit.
                secondInput.editText?.let { ibanEditText ->
                    ibanEditText.addTextChangedListener(
                        PhoneNumberFormatter(PhoneFieldHolder(ibanEditText))
                    )
                }
                // Every text change is sent as an intent, keeping the view model's copy of both
                // fields current.
                firstInput.addTextChangedAction { text ->
                    bankAccountViewModel.processIntent(BankAccountInformationViewModel.Intent.FirstNameInputChanged(text))
                }
                secondInput.addTextChangedAction { text ->
                    bankAccountViewModel.processIntent(BankAccountInformationViewModel.Intent.SecondNameInputChanged(text))
                }
            }
        }
    }

    /**
     * Extension on the binding so it can be called inside the apply block; it disables both inputs
     * and both buttons so no second save or cancel starts while one is running.
     */
    fun ToolbarProgressBinding.setSavingState() {
        with(contentBinding) {
            firstInput.isEnabled = false
            secondInput.isEnabled = false
        }
        primaryButton.isEnabled = false
        secondaryButton.isEnabled = false
        progressIndicator.isVisible = true
    }

    /**
     * Reads the binding field itself, so it does nothing after onDestroyView; it undoes each
     * change made by setSavingState.
     */
    fun clearSavingState() {
        binding?.apply {
            primaryButton.isEnabled = true
            with(contentBinding) {
                firstInput.isEnabled = true
                secondInput.isEnabled = true
            }
            secondaryButton.isEnabled = true
            progressIndicator.isVisible = false
        }
    }
}
