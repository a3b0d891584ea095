/*
 * Shows a dialog where the user enters an account holder and an IBAN and saves them. onCreateView
 * inflates the layout and builds the binding. onViewCreated attaches watchers and click listeners
 * to that binding and starts observing the view model. renderState turns each PaymentState into
 * enabled flags, field errors, button padding, toasts or a submit-and-close step. The binding is
 * the shared state: it exists only between onCreateView and onDestroyView, and renderState touches
 * no views while it is null.
 */
package de.galronia.app.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import kotlin.LazyThreadSafetyMode
import databinding.FragmentBankAccountBinding
import render.PayPalState
import render.PayPalStateRenderer
import views.ViewLookup
import base.ViewModelObservers
import resolve.ViewModelResolver
import scope.ScopeProvider
import ui.ToastUtils
import base.BaseDialogFragment
import de.galronia.app.presentation.payment.PaymentState
import bankaccount.BankAccountInformationViewModel
import input.TextInputHelper
import formatting.IbanFormatter
import formatting.IbanTextWatcher
import ui.DimensionProvider
import params.ViewModelParams
import callbacks.AccountHolderWatcher
import watchers.IbanWatcher
import clicks.ClickListener
import save.SaveClickListener
import nav.NavControllers

/**
 * Dialog for bank account.
 *
 */
class BankAccountDialogFragment : BaseDialogFragment(), PayPalStateRenderer {
    /**
     * Set in onCreateView only once every required view has been found, and cleared in
     * onDestroyView, so all view access goes through a null check or a safe call.
     */
    private var binding: FragmentBankAccountBinding? = null
    /**
     * Resolved on first access against this fragment's own view model store, creation extras and
     * scope; LazyThreadSafetyMode.NONE means the first initialization is not synchronized.
     */
    private val viewModel: BankAccountInformationViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val parameters = ViewModelParams(8, this)
        ViewModelResolver.resolve(
            BankAccountInformationViewModel::class,
            viewModelStore,
            defaultViewModelCreationExtras,
            ScopeProvider.scopeOf(this),
            parameters
        )
    }
    /**
     * Horizontal padding for the save button while loading, read from a dimension resource on
     * first use; paddingStart below works the same way.
     */
    private val paddingEnd: Int by lazy(
        DimensionProvider(
            this,
            2131165325
        )
    )
    private val paddingStart: Int by lazy(
        DimensionProvider(
            this,
            2131165326
        )
    )

    /**
     * Called after view is created and prepared for action.
     *
     * @param view view.
     * @param savedInstanceState bundle with state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // When there is no binding, the listeners are skipped, but observation below still starts.
        binding.let { bankAccountBinding ->
            if (bankAccountBinding != null) {
                bankAccountBinding.textInputAccountHolder.apply {
                    TextInputHelper.watch(
                        layout = this,
                        watcher = AccountHolderWatcher(2, this@BankAccountDialogFragment)
                    )
                    TextInputHelper.configure(this, null, 3)
                }
                bankAccountBinding.textInputIban.apply {
                    // The IBAN formatter is attached only when the layout has an edit text, while
                    // the validity watcher below is attached either way.
                    editText?.also { editText ->
                        editText.addTextChangedListener(
                            IbanTextWatcher(
                                ibanFormatter = IbanFormatter(
                                    editText
                                )
                            )
                        )
                    }
                    TextInputHelper.watch(
                        layout = this,
                        watcher = IbanWatcher(4, this@BankAccountDialogFragment)
                    )
                }
                bankAccountBinding.buttonCancel.setOnClickListener(ClickListener(2, this))
                bankAccountBinding.buttonSave.setOnClickListener(SaveClickListener(this, bankAccountBinding))
            }
            // Observation starts outside the null check, so it happens whether or not the views
            // were bound.
            ViewModelObservers.observe<PaymentState, BankAccountInformationViewModel>(
                fragment = this,
                viewModel = viewModel
            )
        }
    }

    /**
     * Render the payment state.
     *
     * @param state state to render.
     */
    override fun renderState(state: PayPalState) {
        // A non-null state that is not a PaymentState throws ClassCastException here, while null
        // passes and gets only the reset below.
        val paymentState = state as PaymentState?
        binding?.apply {
            // Reset the inputs and the save button before applying the new state
            this.textInputAccountHolder.isEnabled = true
            this.textInputIban.isEnabled = true
            this.progressBarSave.visibility = View.GONE
            // The reset uses uniform padding from one dimension resource, and Loading later
            // replaces only its start and end values.
            val padding = buttonSave.context.resources.getDimensionPixelSize(2131165324)
            this.buttonSave.setPadding(padding, padding, padding, padding)
            // buttonSave.isEnabled is not reset above, so Idle, Loading, Message and null keep
            // whatever the previous state set.
            when (paymentState) {
                is PaymentState.Idle -> Unit
                is PaymentState.Loading -> {
                    // The inputs are locked and the button's horizontal padding is swapped while
                    // the progress indicator shows; top and bottom padding stay as just reset.
                    this.textInputAccountHolder.isEnabled = false
                    this.textInputIban.isEnabled = false
                    this.buttonSave.setPadding(
                        paddingStart,
                        buttonSave.paddingTop,
                        paddingEnd,
                        buttonSave.paddingBottom
                    )
                    this.progressBarSave.visibility = View.VISIBLE
                }
                is PaymentState.Result -> when (paymentState) {
                    is PaymentState.Result.Valid -> {
                        // Valid enables saving only if the IBAN layout passes
                        // TextInputHelper.isValid, and clears any account holder error.
                        this.buttonSave.isEnabled = TextInputHelper.isValid(layout = this.textInputIban)
                        this.textInputAccountHolder.error = null
                    }
                    is PaymentState.Result.Saved -> {
                        // Saved gates saving on the account holder field, clears the IBAN field
                        // and its error, and shows the account holder in statusText.
                        val accountHolder = paymentState.accountHolder
                        this.buttonSave.isEnabled = TextInputHelper.isValid(layout = this.textInputAccountHolder)
                        this.textInputIban.error = null
                        TextInputHelper.clear(layout = this.textInputIban)
                        this.statusText.text = accountHolder
                    }
                    is PaymentState.Result.Submit -> {
                        // The submission is handed to the view model before navigating up, so it
                        // is issued even though this dialog closes right after.
                        viewModel.submitBankingDetails(
                            paymentState.accountHolder,
                            paymentState.iban
                        )
                        NavControllers.find(this@BankAccountDialogFragment).navigateUp()
                    }
                }
                is PaymentState.Message -> ToastUtils.show(
                    if (paymentState is PaymentState.Message.Warning) 2132017603 else 2132017610,
                    this@BankAccountDialogFragment
                )
                is PaymentState.Error -> {
                    // Each error variant marks only its own field, and both then disable saving
                    // and set the same status text.
                    when (paymentState) {
                        is PaymentState.Error.AccountHolderError -> this.textInputAccountHolder.error = getString(2132017260)
                        is PaymentState.Error.IbanError -> this.textInputIban.error = getString(2132017264)
                    }
                    this.buttonSave.isEnabled = false
                    this.statusText.setText(2132017263)
                }
                null -> Unit
            }
        }
    }

    /**
     * Create view of dialog.
     *
     * @return created view
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment host attaches the returned view itself.
        val view = inflater.inflate(2131558479, container, false)
        // missingId always holds the ID currently being looked up, so a failed lookup can name
        // that view in the exception below.
        var missingId = 2131362079
        run lookup@{
            // A failed lookup returns only from the lookup block, not from onCreateView, and so
            // falls through to the throw after it.
            val buttonCancel = ViewLookup.findChildViewById(view, 2131362079) as MaterialButton? ?: return@lookup
            missingId = 2131362105
            val buttonSave = ViewLookup.findChildViewById(view, 2131362105) as MaterialButton? ?: return@lookup
            missingId = 2131362801
            val progressBarSave =
                ViewLookup.findChildViewById(view, 2131362801) as CircularProgressIndicator? ?: return@lookup
            missingId = 2131363105
            val textInputAccountHolder =
                ViewLookup.findChildViewById(view, 2131363105) as TextInputLayout? ?: return@lookup
            missingId = 2131363106
            val textInputIban = ViewLookup.findChildViewById(view, 2131363106) as TextInputLayout? ?: return@lookup
            missingId = 2131363217
            val statusText = ViewLookup.findChildViewById(view, 2131363217) as MaterialTextView? ?: return@lookup
            missingId = 2131363218
            // These two text views must exist, but they are not kept in the binding.
            ViewLookup.findChildViewById(view, 2131363218) as MaterialTextView? ?: return@lookup
            missingId = 2131363219
            ViewLookup.findChildViewById(view, 2131363219) as MaterialTextView? ?: return@lookup
            // A root of any type other than ConstraintLayout throws ClassCastException here.
            val root = view as ConstraintLayout
            this.binding = FragmentBankAccountBinding(
                root,
                buttonCancel,
                buttonSave,
                progressBarSave,
                textInputAccountHolder,
                textInputIban,
                statusText
            )
            // Returning here leaves onCreateView, so the throw below runs only after a failed
            // lookup.
            return root
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Destroy view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after super drops the references to the destroyed views, so later renderState
        // calls touch no views.
        binding = null
    }
}
