/*
 * Shows a bank account form in a dialog, with account holder and IBAN fields, a message line, a
 * save button and a progress bar, all reached through a view binding that lives only between
 * onCreateView and onDestroyView. Text changes in both fields are passed to BankAccountViewModel,
 * which is built with the fragment's arguments. As a StateListener, the fragment maps each
 * incoming PaymentEvent onto field errors, whether saving is allowed, the message text and a
 * loading look. Saving passes the entered texts to the view model's onResult and closes the dialog
 * by navigating up.
 */
package de.galronia.app.checkout.old

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.ui.BaseDialogFragment
import base.observeOldViewModelState
import app.ui.binding.ProgressFormBinding
import de.galronia.app.R
import de.galronia.app.presentation.payment.PaymentEvent
import extensions.showMessage
import app.support.phone.PhoneNumberFormatter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import state.MviState
import state.StateListener
import app.checkout.payment.BankAccountViewModel
import watchers.FormattingTextWatcher
import widgets.addTextChangedAction
import widgets.addValidationWatcher
import widgets.clearError
import widgets.isInputNotEmpty

class BankAccountDialogFragment : BaseDialogFragment(), StateListener {

    /**
     * Koin creates the view model with the fragment's arguments Bundle, possibly null, as its
     * creation parameter.
     */
    private val viewModel: BankAccountViewModel by viewModel { parametersOf(arguments) }
    /**
     * Resolved on first read, which happens only in the Cancel branch of onStateChanged; reading
     * resources needs the fragment to be attached.
     */
    private val endPadding by lazy { resources.getDimensionPixelSize(R.dimen.progress_padding_end) }
    private val startPadding by lazy { resources.getDimensionPixelSize(R.dimen.progress_padding_start) }
    /**
     * Non-null only while the view exists; later uses go through binding?, so callbacks arriving
     * after onDestroyView skip all UI work.
     */
    private var binding : ProgressFormBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bottom_sheet_with_progress_dialog, container, false)
        binding = ProgressFormBinding.bind(view)
        // binding was assigned on the line above, so the non-null assertion holds here.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding on to the destroyed views and turns
        // later state callbacks into no-ops.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.run {
            textInputAccountHolder.addTextChangedAction { accountHolder ->
                viewModel.validateAccountHolder(accountHolder.toString())
            }
            textInputAccountHolder.addValidationWatcher()
            // If the field has no edit text, it gets no formatting watcher.
            textInputIban.editText?.let { ibanEditText ->
                ibanEditText.addTextChangedListener(FormattingTextWatcher(PhoneNumberFormatter(ibanEditText)))
            }
            // Each IBAN change sends the full current text to determineBank.
            textInputIban.addTextChangedAction { iban ->
                viewModel.determineBank(iban = iban.toString())
            }
            loginButton.setOnClickListener {
                findNavController().navigateUp()
            }
            buttonSave.setOnClickListener {
                // Missing edit texts or text become empty strings through orEmpty, so onResult
                // always gets two strings; the dialog closes right away without waiting for a
                // state.
                viewModel.onResult(accountHolderName = textInputAccountHolder.editText?.text?.toString().orEmpty(), ibanText = textInputIban.editText?.text?.toString().orEmpty())
                findNavController().navigateUp()
            }
        }
        // Observation starts only after every listener above is wired.
        observeOldViewModelState(viewModel = viewModel)
    }

    override fun onStateChanged(event: MviState?) {
        // Null passes the cast and reaches the null branch, but any MviState that is not a
        // PaymentEvent throws ClassCastException.
        val paymentEvent = event as PaymentEvent?
        binding?.run {
            val messageText = messageText
            val progressBar = progressBarSave
            val button = buttonSave
            val ibanLayout = textInputIban
            val holderLayout = textInputAccountHolder
            // Every state first restores the idle look (fields enabled, progress hidden, equal
            // button padding), so the loading look set by Cancel lasts only until the next state.
            holderLayout.isEnabled = true
            ibanLayout.isEnabled = true
            progressBar.visibility = View.GONE
            val paddingDimen = button.context.resources.getDimensionPixelSize(R.dimen.progress_button_default_padding)
            button.setPadding(paddingDimen, paddingDimen, paddingDimen, paddingDimen)
            when (paymentEvent) {
                is PaymentEvent.Submit -> Unit
                is PaymentEvent.PaymentError -> {
                    // PaymentError.NoError shows order_place_success_message; any other
                    // PaymentError shows error_google_pay_message_unavailable.
                    val res = if (paymentEvent is PaymentEvent.PaymentError.NoError) {
                        R.string.order_place_success_message
                    } else {
                        R.string.error_google_pay_message_unavailable
                    }
                    showMessage(res, this@BankAccountDialogFragment)
                }
                is PaymentEvent.Navigation -> {
                    // Next marks the IBAN field and Back marks the holder field; in both cases
                    // saving is disabled and the message line shows the generic bank account
                    // error.
                    when (paymentEvent) {
                        is PaymentEvent.Navigation.Next -> {
                            val error = getString(R.string.bank_account_invalid_iban_error_info)
                            ibanLayout.error = error
                        }
                        is PaymentEvent.Navigation.Back -> {
                            holderLayout.error = getString(R.string.bank_account_holder_required_error_info)
                        }
                    }
                    button.isEnabled = false
                    messageText.setText(R.string.bank_account_error_text)
                }
                is PaymentEvent.BankAccountEvent -> {
                    when (paymentEvent) {
                        is PaymentEvent.BankAccountEvent.AddNewBankAccount -> {
                            // Uses the texts carried by the event rather than the current field
                            // contents, then leaves the dialog.
                            viewModel.onResult(
                                paymentEvent.accountHolderName,
                                paymentEvent.ibanText
                            )
                            findNavController().navigateUp()
                        }
                        is PaymentEvent.BankAccountEvent.IbanValidation -> {
                            // A validated IBAN enables saving only if the holder field also has
                            // input, and the message line shows the institution from the event.
                            button.isEnabled = isInputNotEmpty(holderLayout)
                            ibanLayout.error = null
                            ibanLayout.clearError()
                            messageText.text = paymentEvent.institution
                        }
                        is PaymentEvent.BankAccountEvent.Dismiss -> {
                            // Saving becomes possible only when the IBAN field is non-empty, and
                            // the holder error is cleared.
                            button.isEnabled = isInputNotEmpty(ibanLayout)
                            holderLayout.error = null
                        }
                    }
                }
                is PaymentEvent.Cancel -> {
                    holderLayout.isEnabled = false
                    ibanLayout.isEnabled = false
                    // Keeps the vertical padding but swaps the horizontal padding for the progress
                    // start and end dimensions while the progress bar is shown.
                    button.setPadding(startPadding, button.paddingTop, endPadding, button.paddingBottom)
                    progressBar.visibility = View.VISIBLE
                }
                // A null state leaves only the idle reset above.
                null -> Unit
            }
        }
    }
}
