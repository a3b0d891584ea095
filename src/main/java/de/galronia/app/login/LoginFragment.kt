/*
 * Drives a login form: user input and button taps are sent to LoginViewModel as LoginIntent
 * values, and each LoginUiState handed to render updates the form, shows errors or moves on to
 * another screen. The host is worked out in two ways, from the origin argument and from the
 * hosting activity. Together these pick the layout, whether the toolbar shows, and where a
 * finished login leads. View access goes through the nullable binding, which exists only between
 * onCreateView and onDestroyView. Every render call and click handler checks it first.
 */
package de.galronia.app.login

import android.app.Activity
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.binding.DialogFormBinding
import databinding.FragmentLoginBinding
import de.galronia.app.R
import de.galronia.app.account.registrationLauncher
import de.galronia.app.login.model.LoginUiState
import de.galronia.app.main.MainActivity
import de.galronia.app.main.MainViewModel
import de.galronia.app.presentation.login.LoginIntent
import de.galronia.app.presentation.login.LoginNavigation
import de.galronia.app.util.extension.widget.hideSoftInput
import de.galronia.app.util.extension.widget.showKeyboardAfterDelay
import app.di6.LoginAction
import device.isLandscapeTablet
import app.ui.widgets.showSnackbarFromFragment
import logging.Logger
import app.account2.LoginFragmentArgs
import app.navigation.navigateToId
import app.navigation.navigateWithDirections
import observer.observeUniDirectionalState
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ui.ToolbarProvider
import state.UiState
import uistate.UiStateRenderer
import app.ui.widgets.addTextChangedAction
import app.ui.widgets.setErrorStateFrom

/**
 * The screen follows LoginOrigin: ACCOUNT may get the tablet layout, CHECK_OUT hides the toolbar,
 * and only ACCOUNT and BASKET act on a Registration result.
 */
class LoginFragment : Fragment(), UiStateRenderer, ToolbarProvider, app.checkout.ui2.CheckoutPagerMixin {
    /**
     * Set in onCreateView and cleared in onDestroyView, so anything that reaches the view after
     * that finds null and does nothing.
     */
    private var binding: FragmentLoginBinding? = null
    /**
     * Read once, on first use, from the raw arguments bundle. A missing value or one of the wrong
     * type leads requireNotNull to throw IllegalArgumentException, so the fragment cannot run
     * without it.
     */
    private val origin: LoginOrigin by lazy {
        val value = arguments?.get("origin")?.let { argument ->
            runCatching { argument as LoginOrigin }
                .onFailure {
                    // The cast failure is logged and turned into null, so the requireNotNull below
                    // throws the single error the caller sees.
                    Logger.e(
                        it,
                        "The value with key: origin is an argument of ${LoginFragment::class.simpleName}, but cannot be casted to ${LoginOrigin::class.simpleName}"
                    )
                }
                .getOrNull()
        }
        requireNotNull(value) { "Could not find argument with key origin in ${LoginFragment::class.simpleName}" }
    }
    private val args: LoginFragmentArgs by navArgs()
    /**
     * The navigation arguments go to the Koin factory, so the view model is built with them.
     */
    private val viewModel by viewModel<LoginViewModel> { parametersOf(args) }
    /**
     * Scoped to the activity, so the same instance is shared with the host and other fragments;
     * render uses it to report MyAccount navigation.
     */
    private val mainViewModel by activityViewModel<MainViewModel>()

    /**
     * `&&` binds tighter than `||`. ACCOUNT is always root; BASKET is root only on a landscape
     * tablet; CHECK_OUT never is.
     */
    fun isRootDestination() = origin === LoginOrigin.ACCOUNT || isLandscapeTablet() && origin === LoginOrigin.BASKET

    override fun getTitleResId(): Int? = null
    override fun getSubtitle(): String = getString(R.string.screen_account_login)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The account screen on tablets uses its own layout
        val view = inflater.inflate(
            if (isLandscapeTablet() && origin === LoginOrigin.ACCOUNT) R.layout.fragment_login_tablet else R.layout.fragment_login,
            container,
            false
        )
        // The tablet and phone layouts are both bound through FragmentLoginBinding.
        val binding = FragmentLoginBinding.bind(view)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the destroyed view hierarchy is not kept alive.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs only when this fragment is visible and its parent, if any, is visible too; no
        // parent counts as visible. A page hidden inside a parent fragment therefore neither
        // tracks nor opens the keyboard.
        viewModel.takeIf { isVisible && (parentFragment?.isVisible ?: true) }?.let {
            it.dispatch(LoginIntent.TrackScreen(origin === LoginOrigin.ACCOUNT))
            // With a customer identifier already supplied, the user field is filled, so focus goes
            // straight to the password.
            args.customerIdentifierNavArgs?.let {
                showKeyboardAfterDelay(binding?.loginContent?.inputPassword)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Hidden for CHECK_OUT, matching getToolbar, which returns null for that origin.
        binding?.layoutToolbarBinding?.toolbarContainer?.isVisible = origin !== LoginOrigin.CHECK_OUT

        binding?.loginContent?.let { content ->
            with(content) {
                primaryButton.setOnClickListener {
                    viewModel.dispatch(LoginIntent.Submit)
                }
                secondaryButton.setOnClickListener {
                    viewModel.dispatch(LoginIntent.ForgotPassword)
                    // to the forgotten-password form, once the tracking intent is sent
                    findNavController().navigateToId(R.id.action_loginFragment_to_enterAccountIdentifierForForgottenPasswordFragment)
                }
                // Each edit sends the whole current text, so the view model always holds the
                // latest field values for Submit.
                inputUser.addTextChangedAction { userNameValue -> viewModel.dispatch(LoginIntent.SetUserName(userNameValue.toString())) }
                inputPassword.addTextChangedAction { passwordValue -> viewModel.dispatch(LoginIntent.SetPassword(passwordValue.toString())) }
                // The keyboard's Done action goes through the same click listener as the button,
                // so both paths submit the same way. It returns true only for Done, which marks
                // that event as handled; any other action is left to default handling.
                inputPassword.editText?.setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        primaryButton.performClick()
                        true
                    } else false
                }
                footerText.setOnClickListener {
                    viewModel.dispatch(LoginIntent.Register)
                }
            }
        }

        // Starts watching the view model's state. It is set up after the listeners so the views
        // are ready for whatever state comes first.
        observeUniDirectionalState(viewModel)
    }

    override fun getToolbar(): Toolbar? = if (origin === LoginOrigin.CHECK_OUT) null else binding?.layoutToolbarBinding?.toolbar

    /**
     * The cast throws if any other UiState type arrives. States that come while no view exists are
     * ignored.
     */
    override fun render(state: UiState) {
        state as LoginUiState
        val content = binding?.loginContent ?: return
        val groupWithPrefilledIdentifier = content.groupWithPrefilledIdentifier
        val groupWithoutPrefilledIdentifier = content.groupWithoutPrefilledIdentifier
        val inputPassword = content.inputPassword
        val loginButton = content.primaryButton
        val isLoadingVisible = state is LoginUiState.Loading

        // The progress indicator shows only in Loading; every other state hides it.
        content.progressLogin.isVisible = isLoadingVisible
        when (state) {
            is LoginUiState.Initial -> {
                loginButton.isEnabled = true
                // The primary button is set apart from setFormEnabled because in Edit its enabled
                // flag comes from the state and not from the form.
                content.setFormEnabled(true)

                binding?.loginContent?.let { currentContent ->
                    state.customerIdentifierNavArgs?.let { customerIdentifierNavArgs ->
                        currentContent.titleText.text = getString(customerIdentifierNavArgs.labelResId)
                        // The text is set on screen and also sent to the view model, so the view
                        // model has the username even if it never came through the text listener.
                        currentContent.inputUser.editText?.setText(customerIdentifierNavArgs.identifier)
                        viewModel.dispatch(LoginIntent.SetUserName(customerIdentifierNavArgs.identifier))

                        // With a prefilled identifier the toolbar's navigation icon hands the
                        // press to the activity's back dispatcher.
                        binding?.layoutToolbarBinding?.toolbar?.setNavigationOnClickListener {
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        }
                    }
                }
            }
            is LoginUiState.Loading -> {
                loginButton.isEnabled = false
                content.setFormEnabled(false)
            }
            is LoginUiState.Complete -> {
                loginButton.isEnabled = false
                content.setFormEnabled(false)

                // The form is locked and the keyboard hidden before any navigation, whatever the
                // target.
                view?.hideSoftInput()

                when (state.navigationTarget) {
                    LoginNavigation.Registration -> {
                        // Registration is acted on only for the ACCOUNT and BASKET origins and only
                        // in MainActivity or CheckAccountStatusActivity. In every other case nothing
                        // happens.
                        if (origin === LoginOrigin.ACCOUNT || origin === LoginOrigin.BASKET) {
                            val activity = requireActivity()
                            when {
                                activity is MainActivity -> activity.registrationLauncher?.launch(Unit)
                                activity.isHost(CHECK_ACCOUNT_STATUS_ACTIVITY) -> {
                                    val arguments = bundleOf(
                                        "isFromAccount" to (origin === LoginOrigin.ACCOUNT),
                                        "isFromBasket" to (origin === LoginOrigin.BASKET)
                                    )
                                    val navController = findNavController()
                                    val destination = navController.currentDestination
                                    if (destination != null) {
                                        // Only navigate when the action is reachable from the current destination
                                        val action = destination.getAction(R.id.action_loginFragment_to_checkAccountStatusFragment)
                                            ?: destination.parent?.findNode(R.id.action_loginFragment_to_checkAccountStatusFragment)
                                        if (action != null) {
                                            // A navigation exception is logged and the screen
                                            // stays where it is, so it does not crash.
                                            runCatching { navController.navigate(R.id.action_loginFragment_to_checkAccountStatusFragment, arguments, null) }
                                                .onFailure { Logger.e(it, "Navigation failure for action id: R.id.action_loginFragment_to_checkAccountStatusFragment") }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    LoginNavigation.RegistrationDisabledDialogFragment -> {
                        when {
                            // isHost compares exact class names, so the checkout host is matched
                            // first. A host that is neither checkout nor MainActivity shows no
                            // dialog.
                            requireActivity().isHost(CHECKOUT_ACTIVITY) -> {
                                findNavController().navigateToId(R.id.action_checkoutViewPagerFragment_to_registrationDisabledDialogFragment)
                            }
                            requireActivity() is MainActivity -> {
                                findNavController().navigateToId(R.id.action_loginFragment_to_registrationDisabledDialogFragment)
                            }
                        }
                    }
                    LoginNavigation.Checkout -> {
                        // Looked up before the branch but needed only when the parent is not the
                        // checkout pager.
                        val activity = requireActivity().takeIf { it.isHost(CHECK_ACCOUNT_STATUS_ACTIVITY) }

                        if (parentFragment is de.galronia.app.fragment.CheckoutViewPagerFragment) {
                            // Inside the checkout pager, login success moves the pager by calling
                            // selectPage with 3 and this fragment, not by ending an activity.
                            selectPage(3, this@LoginFragment)
                        } else run {
                            // If neither host fits, this throws IllegalArgumentException rather
                            // than quietly doing nothing.
                            requireNotNull(activity) {
                                "Unknown navigation origin, neither CheckoutViewPagerFragment nor CheckAccountStatusActivity"
                            }
                            activity.setResult(Activity.RESULT_OK)
                            activity.finish()
                        }
                    }
                    LoginNavigation.CheckAccountStatus -> {
                        // Every host other than MainActivity gets RESULT_OK and closes. In
                        // MainActivity only the ACCOUNT origin navigates; other origins stay put.
                        if (requireActivity() !is MainActivity) {
                            requireActivity().apply {
                                setResult(Activity.RESULT_OK)
                                finish()
                            }
                        } else if (origin === LoginOrigin.ACCOUNT) {
                            (requireActivity() as? MainActivity)?.let { activity ->
                                val loginOrigin = args.origin
                                // Builds the directions from args.origin, the navigation argument,
                                // not from the origin read out of the bundle.
                                activity.navController?.navigateWithDirections(LoginAction(loginOrigin, null))
                            }
                        }
                    }
                    LoginNavigation.MyAccount -> {
                        findNavController().navigateToId(R.id.action_loginFragment_to_accountFragment)
                        // Called after the navigation, telling the shared MainViewModel the
                        // account navigation is done.
                        mainViewModel.onAccountNavigationComplete()
                    }
                }
            }
            is LoginUiState.Edit -> {
                // The enabled flag comes from the state, while the other form controls are always
                // enabled here.
                loginButton.isEnabled = state.isLoginButtonEnabled
                content.setFormEnabled(true)

                state.accountIdentifier?.asString()?.let { value ->
                    content.inputUser.editText?.let {
                        // A field is filled only while blank, so the state never overwrites what
                        // the user has typed. The cursor is then put at the end: a value of "abc"
                        // puts it at 3.
                        if (it.text.isNullOrBlank()) {
                            it.setText(value)
                            it.setSelection(value.length)
                        }
                    }
                }
                state.password?.let { value ->
                    inputPassword.editText?.let {
                        if (it.text.isNullOrBlank()) {
                            it.setText(value)
                            it.setSelection(value.length)
                        }
                    }
                }

                when (state) {
                    is LoginUiState.Edit.WithPrefilledAccountIdentifier -> {
                        with(content) {
                            groupWithoutPrefilledIdentifier.isVisible = false
                            groupWithPrefilledIdentifier.isVisible = true
                            titleText.text = getString(state.labelResId)
                            // The label is the email label when it is not null, otherwise the
                            // general identifier label. Adding the underline flag with a bitwise
                            // or keeps the existing paint flags, and repeated renders leave it
                            // unchanged.
                            changeIdentifierText.apply {
                                text = getString(R.string.dynamic_replacement_placeholder, state.emailAccountIdentifierLabel
                                        ?: state.accountIdentifierLabel)
                                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                                setOnClickListener {
                                    viewModel.dispatch(LoginIntent.ChangeAccountIdentifier)
                                }
                            }
                            // The identifier is shown as plain text in this state; the user
                            // changes it only through the link above.
                            captionText.text = state.accountIdentifier.asString()
                        }
                    }
                    is LoginUiState.Edit.WithoutPrefilledAccountIdentifier -> {
                        // Group visibility and the password error are applied for every origin.
                        groupWithoutPrefilledIdentifier.isVisible = true
                        groupWithPrefilledIdentifier.isVisible = false

                        inputPassword.setErrorStateFrom(state.passwordError)
                    }
                }
            }
            is LoginUiState.Error -> {
                // The text comes from a string resource or is used as given. The Error state
                // leaves the form's enabled state as it was.
                val errorMessage = when (state) {
                    is LoginUiState.Error.WithStringResource -> requireContext().getString(state.label)
                    is LoginUiState.Error.WithLabel -> state.errorLabel
                }
                showSnackbarFromFragment(message = errorMessage)
            }
        }
    }

    private companion object {
        // The checkout and account-check activities are still out of the build (they need the
        // checkout screens and base.StoreOwner); their login hosts are recognised by class name.
        private const val CHECKOUT_ACTIVITY = "de.galronia.app.activity.CheckoutActivity"
        private const val CHECK_ACCOUNT_STATUS_ACTIVITY = "de.galronia.app.account.CheckAccountStatusActivity"

        /**
         * Compares the exact runtime class name, so a subclass of a named activity does not match.
         */
        private fun Any.isHost(className: String) = javaClass.name == className

        /**
         * Switches the user and password fields, the forgot-password button and the registration
         * footer together. The caller sets the primary button itself.
         */
        private fun DialogFormBinding.setFormEnabled(isEnabled: Boolean) {
            with(inputUser) { this.isEnabled = isEnabled }
            with(inputPassword) { this.isEnabled = isEnabled }
            with(secondaryButton) { this.isEnabled = isEnabled }
            with(footerText) { this.isEnabled = isEnabled }
        }
    }
}
