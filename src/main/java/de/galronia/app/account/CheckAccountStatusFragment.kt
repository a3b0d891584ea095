/*
 * Shows a bottom sheet with one input field for an account identifier and passes typing and the
 * submit click to helper listeners that drive a Koin-provided view model. The view model's uiState
 * is observed for the view's lifetime and drawn by onUiStateChanged, which also moves on to
 * registration, to the account-without-confirmation screen or to login, or ends the activity with
 * a result. The launch arguments are read lazily from the activity intent and feed both the view
 * model's parameter and the navigation actions. Hiding or cancelling the sheet, or tapping the
 * icon, finishes the host activity.
 */
package de.galronia.app.account

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import androidx.navigation.fragment.findNavController
import app.account.nav.ActionCheckAccountStatusFragmentToRegisterAccountFragment
import app.account.nav.ActionCheckAccountStatusToLogin
import app.account.nav.ActionCheckAccountStatusToAccountWithoutConfirmation
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBindings
import app.account.nav.CheckAccountStatusFragmentArgs
import app.ui.binding.InputFormBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import de.galronia.app.R
import de.galronia.app.account.model.CheckAccountStatusUiState
import de.galronia.app.login.LoginOrigin
import de.galronia.app.util.extension.widget.observeKeyboardVisibility
import de.galronia.app.util.extension.widget.showKeyboardAfterDelay
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CheckAccountStatusFragment : BottomSheetDialogFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, so callbacks that can outlive the view
     * check it before use.
     */
    var binding: InputFormBinding? = null

    /** The activity's extras: opened from the account tab or the basket (both default to false). */
    val lazyFirst = lazy {
        // A missing intent or missing extras fall back to an empty Bundle, so fromBundle always
        // gets a bundle to read.
        val bundle = requireActivity().intent?.extras ?: Bundle()
        CheckAccountStatusFragmentArgs.fromBundle(bundle)
    }

    /**
     * Read by the registration action and by lazyThird, so both see the same basket flag.
     */
    val lazySecond = lazy { lazyFirst.value.isFromBasket }

    /**
     * For example, isFromBasket true gives BASKET; false gives ACCOUNT, even when isFromAccount is
     * also false.
     */
    val lazyThird = lazy { if (lazySecond.value) LoginOrigin.BASKET else LoginOrigin.ACCOUNT }
    /**
     * Resolved through Koin on first read, not at construction, because viewModelStore and the
     * creation extras need an attached fragment.
     */
    // The owner is this fragment, so the view model lives in the sheet's own store, not the
    // activity's; it is started with whether the check comes from the account tab.
    val viewModelLazy: Lazy<CheckAccountStatusViewModel> = viewModel<CheckAccountStatusViewModel> { parametersOf(lazyFirst.value.isFromAccount) }

    /**
     * Every read goes through the lazy, so the first read has to happen once the fragment is
     * attached.
     */
    val viewModel: CheckAccountStatusViewModel get() = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Invoked once the bottom sheet gets hidden
        val dispatchHostOnHidden = { requireActivity().finish() }
        // The callback is registered only if the dialog exists at this point and is a
        // BottomSheetDialog; otherwise nothing is registered.
        val sheetBehavior = (dialog as? BottomSheetDialog)?.behavior
        if (sheetBehavior != null) {
            sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Only the fully hidden state ends the activity; dragging, settling,
                    // collapsing or expanding is ignored.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) dispatchHostOnHidden()
                }
                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching because the dialog adds the root view itself.
        val rootView: View = inflater.inflate(R.layout.fragment_input_form, container, false)
        // i always holds the ID currently being looked up, so the exception at the end can name
        // the first view that was not found.
        var i = R.id.submit_button
        val submitButton = ViewBindings.findChildViewById<MaterialButton>(rootView, i)
        if (submitButton != null) {
            i = R.id.input_field
            val editTextIdentifier =
                ViewBindings.findChildViewById<TextInputEditText>(rootView, i)
            if (editTextIdentifier != null) {
                i = R.id.input_form_group
                val inputFormGroup = ViewBindings.findChildViewById<Group>(rootView, i)
                if (inputFormGroup != null) {
                    i = R.id.left
                    val left = ViewBindings.findChildViewById<Guideline>(rootView, i)
                    if (left != null) {
                        i = R.id.right
                        val right = ViewBindings.findChildViewById<Guideline>(rootView, i)
                        if (right != null) {
                            i = R.id.icon_image
                            val iconImage =
                                ViewBindings.findChildViewById<ImageView>(rootView, i)
                            if (iconImage != null) {
                                i = R.id.input_layout
                                val inputLayout = ViewBindings.findChildViewById<TextInputLayout>(rootView, i)
                                if (inputLayout != null) {
                                    i = R.id.progress_indicator
                                    val progressIndicator = ViewBindings.findChildViewById<CircularProgressIndicator>(rootView, i)
                                    if (progressIndicator != null) {
                                        i = R.id.text
                                        // These five text views are only checked for presence;
                                        // none of them is passed into the binding.
                                        if (ViewBindings.findChildViewById<MaterialTextView>(rootView, i) != null) {
                                            i = R.id.title
                                            if (ViewBindings.findChildViewById<MaterialTextView>(rootView, i) != null) {
                                                i = R.id.title_group
                                                if (ViewBindings.findChildViewById<MaterialTextView>(rootView, i) != null) {
                                                    i = R.id.underline_text
                                                    if (ViewBindings.findChildViewById<MaterialTextView>(rootView, i) != null) {
                                                        i = R.id.input_form_footer
                                                        if (ViewBindings.findChildViewById<MaterialTextView>(rootView, i) != null) {
                                                            // The layout's root is cast to ConstraintLayout, so
                                                            // any other root type throws ClassCastException
                                                            // here.
                                                            val rootView2 = rootView as ConstraintLayout
                                                            binding = InputFormBinding(
                                                                rootView2,
                                                                submitButton,
                                                                editTextIdentifier,
                                                                inputFormGroup,
                                                                iconImage,
                                                                inputLayout,
                                                                progressIndicator
                                                            )
                                                            val sheetBehavior = (dialog as? BottomSheetDialog)?.behavior
                                                            if (sheetBehavior != null) {
                                                                // The sheet opens fully expanded so the field and
                                                                // the button are not cut off at the peek height.
                                                                sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                                                            }
                                                            return rootView2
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
        // Reached only when a lookup returns null; for example, if input_layout is absent, i still
        // equals R.id.input_layout and the message names that resource.
        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(i)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed views and makes later state or keyboard
        // callbacks skip their work.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; before the view exists or after it is destroyed, null is passed
        // for the field.
        showKeyboardAfterDelay(this, binding?.inputField)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.run {
            // The icon finishes the whole activity instead of only dismissing the sheet.
            iconImage.setOnClickListener { requireActivity().finish() }
            // The watcher and the click listener get the fragment itself, through which they reach
            // its view model.
            val idTextListener = AccountIdentifierWatcher(this@CheckAccountStatusFragment)
            inputField.addTextChangedListener(idTextListener)
            submitButton.setOnClickListener(CheckAccountStatusClickListener(this@CheckAccountStatusFragment))
        }
        val checkAccountStatusViewModel: CheckAccountStatusViewModel = viewModelLazy.value
        // Tied to viewLifecycleOwner so updates stop with the view, which matches the binding's
        // lifetime.
        checkAccountStatusViewModel.uiState.observe(viewLifecycleOwner, Observer(::onUiStateChanged))
        observeKeyboardVisibility(viewLifecycleOwner, view) { hideDetails, _ ->
            val binding = binding
            // With no binding the call does nothing.
            if (binding != null) {
                // When the callback's first flag is true, the form group is removed from layout
                // and the bottom padding drops to zero; when false, both are restored.
                binding.formGroup.visibility = if (hideDetails) View.GONE else View.VISIBLE
                // The dimension is in pixels as a float, and toInt truncates the fraction.
                val bottomPadding = if (!hideDetails) resources.getDimension(R.dimen.input_form_bottom_padding).toInt() else 0
                val root = binding.root
                root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, bottomPadding)
            }
        }
    }

    /**
     * Renders the check's state: the button while the identifier is valid, the spinner while
     * checking, the error under the field; a new e-mail opens the registration form, one without a
     * password yet the account-without-confirmation screen, a known
     * account goes back to the account tab's login with the identifier (the contract's RESULT_OK)
     * or, opened from elsewhere, to the login here, which ends the check with RESULT_OK.
     */
    private fun onUiStateChanged(state: CheckAccountStatusUiState?) {
        // States that arrive while no view exists are dropped.
        val binding = binding ?: return
        binding.progressIndicator.visibility = if (state is CheckAccountStatusUiState.Loading) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the button's space while loading, so the layout does
        // not jump when the spinner replaces it.
        binding.submitButton.visibility = if (state is CheckAccountStatusUiState.Loading) View.INVISIBLE else View.VISIBLE
        // For example, AccountIdentifierInvalid enables the button only if it is retryable;
        // Loading and any navigation state leave it disabled.
        binding.submitButton.isEnabled = state is CheckAccountStatusUiState.AccountIdentifierValid ||
            (state as? CheckAccountStatusUiState.Error)?.isRetryable == true
        // Every non-error state sets the error to null, which clears an earlier message.
        binding.inputLayout.error = (state as? CheckAccountStatusUiState.Error)?.let { getString(it.messageResId) }
        // Only the navigation states lead anywhere; all other states change only the views set
        // above.
        when (state) {
            is CheckAccountStatusUiState.Navigation.ToRegistration -> findNavController().navigate(
                ActionCheckAccountStatusFragmentToRegisterAccountFragment(state.customerIdentifierNavArgs, lazySecond.value, lazyFirst.value.isFromAccount)
            )
            is CheckAccountStatusUiState.Navigation.ToAccountWithoutConfirmation -> findNavController().navigate(
                ActionCheckAccountStatusToAccountWithoutConfirmation(state.customerIdentifierNavArgs)
            )
            // Opened by the account tab, its own login takes the identifier; otherwise the user logs in here.
            is CheckAccountStatusUiState.Navigation.ToLogin -> if (state.isFromAccount) {
                // The identifier and the origin go back to the caller under these two extra keys
                // before the activity closes.
                requireActivity().setResult(Activity.RESULT_OK, Intent()
                    .putExtra("extra_account_identifier", state.customerIdentifierNavArgs.identifier)
                    .putExtra("extra_login_origin", lazyThird.value))
                requireActivity().finish()
            } else {
                // lazyThird supplies the origin, so a login opened from the basket is labelled
                // BASKET.
                findNavController().navigate(ActionCheckAccountStatusToLogin(lazyThird.value, state.customerIdentifierNavArgs))
            }
            else -> Unit
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // Cancelling by back press or outside tap also finishes the activity, so the sheet never
        // stays open without its host.
        requireActivity().finish()
    }
}
