/*
 * Shows the first step of password recovery, where the user enters an account identifier. The view
 * is bound by hand: each required child is looked up, and the found views are packed into a
 * binding that lives only between onCreateView and onDestroyView. Once the view exists, typing and
 * the submit button are routed to listener objects that receive this fragment. The view model's UI
 * state flow, collected with the view lifecycle, then drives the progress indicator, the button
 * text and enablement, field errors, an expandable error container and, on the Initial state, a
 * closing dialog.
 */
package de.galronia.app.forgetpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import ui.collapse.ExpandCollapseHelper
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import app.ui.binding.LoginFormBinding
import app.ui.binding.ToolbarBinding
import de.galronia.app.R
import de.galronia.app.util.extension.lifecycle.collectFlowWithLifeCycle
import dialog.MessageDialogFragment
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.ToolbarProvider
import app.ui.widgets.addTextChangedAction
import app.ui.widgets.clearError
import app.ui.widgets.setErrorMessage

class EnterAccountIdentifierForForgottenPasswordFragment : Fragment(), ToolbarProvider {
    /**
     * Created on first access; the public viewModel property below reads the same instance.
     */
    private val viewModelLazy = viewModel<EnterAccountIdentifierForForgottenPasswordViewModel>()
    /**
     * Taken from Koin on first use; the state handler uses it to expand and collapse the form
     * container for errors.
     */
    private val errorHelperLazy: Lazy<ExpandCollapseHelper> =
        lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { get() }

    /**
     * The toolbar provider gets no title resource here, only the forgot-password subtitle.
     */
    override fun getTitleResId(): Int? = null

    override fun getSubtitle(): String = getString(R.string.label_forgot_password)

    override fun getToolbar(): Toolbar? {
        // Null before onCreateView and after onDestroyView, since it reads through the nullable
        // binding.
        return binding?.toolbarBinding?.toolbar
    }

    override fun showBackButton(): Boolean = true

    val viewModel: EnterAccountIdentifierForForgottenPasswordViewModel get() = viewModelLazy.value

    /**
     * Held only while the view exists and cleared in onDestroyView, so the fragment does not keep
     * a destroyed view hierarchy.
     */
    private var binding: LoginFormBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching, because the fragment manager adds the returned root to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_enter_account_identifier_for_forgotten_password, container, false)

        // Every child view is required; the first missing one is reported by its resource name
        var missingId = R.id.forgotten_password_submit_button
        val submitButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.forgotten_password_submit_button)
        if (submitButton != null) {
            // Before each lookup missingId is set to the ID about to be checked, so when a lookup
            // returns null the fall-through to the throw reports exactly that ID.
            missingId = R.id.guideline_dialog_start
            // The two guidelines and the title and message texts are only checked for presence;
            // they are not stored in the binding.
            if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline_dialog_start) != null) {
                missingId = R.id.guideline_dialog_end
                if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline_dialog_end) != null) {
                    missingId = R.id.forgotten_password_photo_view
                    val photoView = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.forgotten_password_photo_view)
                    if (photoView != null) {
                        missingId = R.id.input_account_identifier
                        val inputAccountIdentifier =
                            ViewBindings.findChildViewById<TextInputLayout>(view, R.id.input_account_identifier)
                        if (inputAccountIdentifier != null) {
                            missingId = R.id.layout_error
                            val layoutError = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layout_error)
                            if (layoutError != null) {
                                missingId = R.id.layout_toolbar
                                val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.layout_toolbar)
                                if (toolbarView != null) {
                                    // The included toolbar layout gets its own binding, which is
                                    // nested inside the form binding.
                                    val toolbarBinding = ToolbarBinding.bind(toolbarView)
                                    missingId = R.id.progress_forgotten_password
                                    val progressForgottenPassword =
                                        ViewBindings.findChildViewById<CircularProgressIndicator>(view, R.id.progress_forgotten_password)
                                    if (progressForgottenPassword != null) {
                                        missingId = R.id.text_error
                                        val errorText =
                                            ViewBindings.findChildViewById<MaterialTextView>(view, R.id.text_error)
                                        if (errorText != null) {
                                            missingId = R.id.text_forgotten_password_title
                                            if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.text_forgotten_password_title) != null) {
                                                missingId = R.id.text_forgotten_password_message
                                                if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.text_forgotten_password_message) != null) {
                                                    // The cast requires the layout's root to be a
                                                    // ConstraintLayout; any other root type throws a
                                                    // ClassCastException here.
                                                    val root = view as ConstraintLayout
                                                    // Arguments are positional and must follow the order
                                                    // of the binding's constructor; the nesting above
                                                    // ensures none of them is null.
                                                    binding = LoginFormBinding(
                                                        root,
                                                        submitButton,
                                                        photoView,
                                                        inputAccountIdentifier,
                                                        layoutError,
                                                        toolbarBinding,
                                                        progressForgottenPassword,
                                                        errorText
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
        // Reached only when a lookup failed. For example, a missing toolbar include leaves
        // missingId at R.id.layout_toolbar, and getResourceName turns it into a name of the form
        // package:id/layout_toolbar for the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // After this, getToolbar and the state collector see a null binding and skip their work.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Wiring runs only if onCreateView produced a binding, which is the case whenever it
        // returned normally.
        binding?.also { binding ->
            binding.emailLayout.addTextChangedAction(action = AccountIdentifierTextWatcher(this))
            binding.submitButton.setOnClickListener(
                ForgotPasswordContinueClickListener(this)
            )
        }

        // Collection is bound to the view lifecycle owner, so it follows the view's lifetime
        // rather than the fragment's.
        viewLifecycleOwner.collectFlowWithLifeCycle(viewModelLazy.value.uiState) { uiStateTemp ->
            binding?.also { binding ->
                val isProgress: Boolean = uiStateTemp is UiState.Submitted

                binding.loadingIndicator.isVisible = isProgress
                binding.emailLayout.isEnabled = isProgress.not()

                when (uiStateTemp) {
                    is UiState.Submitted -> {
                        // The button stays off while a request is pending, and any error container
                        // shown earlier is closed.
                        binding.submitButton.isEnabled = false
                        errorHelperLazy.value.collapse(binding.formContainer)
                    }

                    is UiState.Edit -> {
                        // While editing, the button stays off until a ValidAccountIdentifier state
                        // arrives; if this state carries no error, a field error shown earlier is
                        // left in place.
                        binding.submitButton.isEnabled = false
                        binding.submitButton.text = getString(R.string.btn_continue)
                        binding.emailLayout.isEnabled = true

                        uiStateTemp.accountIdentifierError?.also { uiErrorTemp ->
                            binding.emailLayout.setErrorMessage(uiErrorTemp, true)
                        }
                        errorHelperLazy.value.collapse(binding.formContainer)
                    }

                    is UiState.AccountIdentifierValidation.ValidAccountIdentifier -> {
                        // A valid identifier enables Continue and removes any earlier field error.
                        binding.submitButton.isEnabled = true
                        binding.submitButton.text = getString(R.string.btn_continue)
                        binding.emailLayout.clearError()
                        errorHelperLazy.value.collapse(binding.formContainer)
                    }

                    is UiState.AccountIdentifierValidation.Error -> {
                        // An error keeps the button usable, relabelled as Try again, so the user
                        // can resubmit.
                        binding.submitButton.isEnabled = true
                        binding.submitButton.text = getString(R.string.btn_try_again)
                        // The photo is swapped for an image that matches the error kind; the inner
                        // when covers the two Error subtypes, so a new subtype must be added
                        // there.
                        binding.photoView.setImageDrawable(
                            requireContext().getDrawable(
                                when (uiStateTemp) {
                                    is UiState.AccountIdentifierValidation.Error.Unknown ->
                                        R.drawable.ic_photo_remark
                                    is UiState.AccountIdentifierValidation.Error.Connection ->
                                        R.drawable.ic_empty_connection_error
                                }
                            )
                        )
                        // The message comes from the state's resource ID, and the error container
                        // is then expanded to show it.
                        binding.errorText.text = getString(uiStateTemp.messageResId)
                        errorHelperLazy.value.expand(binding.formContainer)
                    }

                    // nothing typed yet: the form keeps its layout state
                    is UiState.Loading -> Unit

                    is UiState.Initial -> {
                        // Confirming and cancelling both pop this fragment off the navigation back
                        // stack.
                        val closeBlock: () -> Unit = { findNavController().popBackStack() }
                        // Built on every Initial emission, even when an existing dialog is reused
                        // instead and this one is discarded.
                        val messageDialog = MessageDialogFragment().also { messageDialog ->
                            messageDialog.titleResId = R.string.msg_title_password_recovery
                            messageDialog.messageResId = R.string.msg_password_recovery
                            messageDialog.confirmButtonResId = R.string.btn_password_recovery_confirm
                            messageDialog.onConfirmBlock = closeBlock
                            messageDialog.onCancelBlock = closeBlock
                        }
                        // A dialog is shown when Initial is collected and none is already present,
                        // tagged with the dialog's simple class name. One already present (e.g.
                        // restored with the fragment) gets this view's close block instead.
                        val shownDialog = childFragmentManager.findFragmentByTag(
                            MessageDialogFragment::class.java.simpleName
                        ) as? MessageDialogFragment
                        if (shownDialog != null) {
                            shownDialog.onConfirmBlock = closeBlock
                            shownDialog.onCancelBlock = closeBlock
                        } else {
                            messageDialog.show(
                                childFragmentManager, MessageDialogFragment::class.java
                                    .simpleName
                            )
                        }
                    }
                }
            }
        }
    }
}
