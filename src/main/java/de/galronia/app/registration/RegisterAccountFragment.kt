/*
 * Shows the account registration form. It inflates the layout, checks that each required child
 * view exists, wraps them in a binding, and wires the fields, salutation group, submit button and
 * privacy-policy link to RegisterAccountViewModel. Part of the form is drawn with Compose inside a
 * ComposeView, which reads the same uiStateFlow that onStateChanged uses to drive the loading
 * indicator, field errors, toasts and navigation. Input reaches the view model through listeners
 * and onClicked actions. State and one-shot navigation events come back through two collectors
 * tied to the view lifecycle owner.
 */
package de.galronia.app.registration

import de.galronia.app.R
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.foundation.layout.Column
import app.registration.ui.CheckboxItem
import android.widget.Toast
import app.navigation.navigateWithDirections
import app.registration.RegistrationWaitingForEmailAction
import app.registration.ToAccountWithoutConfirmationAction
import app.theme.AppTheme
import app.ui.widgets.setErrorStateFrom
import kotlinx.coroutines.flow.receiveAsFlow
import androidx.lifecycle.asFlow
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import databinding.FragmentRegisterAccountBinding
import de.galronia.app.registration.model.RegisterAccountUiState
import de.galronia.app.util.extension.lifecycle.collectFlowWithLifeCycle
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.registration.FirstNameWatcher
import app.registration.LastNameWatcher
import views.ViewLookup

class RegisterAccountFragment : Fragment() {

    /**
     * Resolved lazily by Koin and scoped to this fragment, so the instance and its state survive
     * configuration changes.
     */
    val viewModel: RegisterAccountViewModel by viewModel()
    /**
     * Read on first use. requireArguments() throws IllegalStateException if the fragment has no
     * arguments bundle; it is first read in onViewCreated, once the arguments are attached.
     */
    private val args: RegisterAccountFragmentArgs by lazy { RegisterAccountFragmentArgs.fromBundle(requireArguments()) }
    /**
     * Non-null only from a successful onCreateView until onDestroyView. The fragment can outlive
     * its view, and keeping the reference past that would hold a destroyed view hierarchy.
     */
    private var binding: FragmentRegisterAccountBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false: the container only supplies layout parameters, and the fragment
        // manager attaches the returned root itself.
        val view = inflater.inflate(R.layout.fragment_register_account, container, false)
        // id always holds the view currently being looked up, so a failed lookup names that view.
        // For example, if edit_text_last_name is absent, the loop breaks with id still
        // R.id.edit_text_last_name.
        var id = R.id.register_app_bar
        // Every required child view is looked up in turn; the first missing one is reported below
        missing@ do {
            // The app bar and both salutation radio buttons are only checked for presence; the
            // binding keeps the radio group, not the buttons.
            if (ViewLookup.findChildViewById(view, id) as AppBarLayout? == null) break@missing
            id = R.id.register_submit_button
            val submitButton = ViewLookup.findChildViewById(view, id) as MaterialButton? ?: break@missing
            id = R.id.register_compose_view
            val composeView = ViewLookup.findChildViewById(view, id) as ComposeView? ?: break@missing
            id = R.id.edit_text_first_name
            val editTextFirstName = ViewLookup.findChildViewById(view, id) as AppCompatEditText? ?: break@missing
            id = R.id.edit_text_last_name
            val editTextLastName = ViewLookup.findChildViewById(view, id) as AppCompatEditText? ?: break@missing
            id = R.id.input_layout_first_name
            val inputLayoutFirstName = ViewLookup.findChildViewById(view, id) as TextInputLayout? ?: break@missing
            id = R.id.input_layout_last_name
            val inputLayoutLastName = ViewLookup.findChildViewById(view, id) as TextInputLayout? ?: break@missing
            id = R.id.progress_create_account
            val progressCircular =
                ViewLookup.findChildViewById(view, id) as CircularProgressIndicator? ?: break@missing
            id = R.id.radioButton_salutationMr
            if (ViewLookup.findChildViewById(view, id) as MaterialRadioButton? == null) break@missing
            id = R.id.radioButton_salutationMs
            if (ViewLookup.findChildViewById(view, id) as MaterialRadioButton? == null) break@missing
            id = R.id.radio_group_salutation
            val optionGroup = ViewLookup.findChildViewById(view, id) as RadioGroup? ?: break@missing
            id = R.id.terms_of_privacy_policy
            val termsOfPrivacyPolicy = ViewLookup.findChildViewById(view, id) as MaterialTextView? ?: break@missing
            id = R.id.text_register_title
            val titleText = ViewLookup.findChildViewById(view, id) as MaterialTextView? ?: break@missing
            id = R.id.register_toolbar
            val toolbar = ViewLookup.findChildViewById(view, id) as MaterialToolbar? ?: break@missing
            // The root is cast to ConstraintLayout, so a layout with another root type fails here
            // with ClassCastException instead of the missing-view error.
            val newBinding = FragmentRegisterAccountBinding(
                view as ConstraintLayout,
                submitButton,
                composeView,
                editTextFirstName,
                editTextLastName,
                inputLayoutFirstName,
                inputLayoutLastName,
                progressCircular,
                optionGroup,
                termsOfPrivacyPolicy,
                titleText,
                toolbar
            )
            binding = newBinding
            return newBinding.root
        } while (false)
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // From here on, binding?.run blocks do nothing, and showLoading, which uses binding!!,
        // must not be reached.
        binding = null
    }

    /**
     * Reports the screen whenever the hint turns true; a false hint is ignored. onResume reports
     * as well, so one visit can report through both paths.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            viewModel.trackScreen()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the back stack or from the background, and
        // calls trackScreen each time.
        viewModel.trackScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Inside run the receiver is the binding, so the fragment has to be named as
        // this@RegisterAccountFragment. With a null binding the whole setup is skipped.
        binding?.run {
            // The privacy-policy label is passed as the format argument of the terms string.
            termsOfPrivacyPolicy.text = getString(R.string.register_terms_of_privacy_policy, getString(R.string.register_privacy_policy))

            // Hands the identifier from the navigation arguments to the view model.
            viewModel.prefillFields(args.customerIdentifier.identifier)
            // Appends a required-field marker, e.g. "First name" becomes "First name*". A missing
            // hint becomes "null*", because toString() on a null CharSequence? yields "null". Each
            // new view starts from the layout hint, so the marker is added once per view.
            inputLayoutFirstName.hint = inputLayoutFirstName.hint.toString() + "*"
            inputLayoutLastName.hint = inputLayoutLastName.hint.toString() + "*"

            optionGroup.setOnCheckedChangeListener(SalutationChangeListener(this@RegisterAccountFragment))
            editTextFirstName.addTextChangedListener(FirstNameWatcher(this@RegisterAccountFragment))
            editTextLastName.addTextChangedListener(LastNameWatcher(this@RegisterAccountFragment))
            // Back goes through the view model, and its navigation event is handled by the
            // collector at the end of this block.
            toolbar.setNavigationOnClickListener { viewModel.onClicked(GeneralNavigationActions.Back) }
            submitButton.setOnClickListener(RegisterButtonClickListener(this@RegisterAccountFragment))
            // OR keeps the existing paint flags and adds underlining.
            termsOfPrivacyPolicy.paintFlags = termsOfPrivacyPolicy.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            termsOfPrivacyPolicy.setOnClickListener { viewModel.onClicked(NavigateTo.TermsOfPrivacyPolicy) }

            composeView.setContent {
                // Provides the saved-state "activateTextField" value of the current back stack
                // entry as Compose state. It starts at true until the LiveData emits, and the
                // provided value is null when there is no current entry.
                CompositionLocalProvider(
                    LocalInputFocus provides findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Boolean>(
                        "activateTextField"
                    )?.asFlow()?.collectAsState(true)
                ) {
                    AppTheme.ThemedContent { Column {
                        // Each new value of uiStateFlow recomposes this column, so ComposeRoot and
                        // the checkbox see the latest state.
                        val uiState = viewModel.uiStateFlow.collectAsState().value
                        // Each callback wraps its input in a RegisterAccountUiAction and sends it
                        // through onClicked, the same entry point the view listeners use.
                        ComposeRoot(
                            uiState = uiState,
                            lambdas = ComposeLambdas(
                                inputFocusChange = { viewModel.onClicked(RegisterAccountUiAction.InputFocusChange(it)) },
                                emailTextFieldFocusLoss = { viewModel.onClicked(RegisterAccountUiAction.EmailFocusChanged(it)) },
                                fieldChange = { field, text ->
                                    viewModel.onClicked(
                                        RegisterAccountUiAction.FieldChanged(
                                            field = field,
                                            text = text
                                        )
                                    )
                                })
                        )
                        // The newsletter checkbox while editing (the left-out app/compose/lambda2/ComposeContentLambda's branch 3);
                        // its toggle flips the edit's opt-in (the left-out app/data/database/ProviderDispatch's branch 15).
                        if (uiState is RegisterAccountUiState.Edit) CheckboxItem(0, onToggle = {
                            viewModel.setValueToFlow(viewModel.currentEdit?.let { it.copy(isNewsletterOptIn = !it.isNewsletterOptIn) })
                        }, checked = uiState.isNewsletterOptIn)
                    } }
                }
            }

            // The same state flow drives both Compose and these view widgets. This collection is
            // tied to the view lifecycle owner, not to the fragment.
            viewLifecycleOwner.collectFlowWithLifeCycle(viewModel.uiStateFlow) { onStateChanged(it) }
            // receiveAsFlow reads the navigation channel, so each event is consumed once by a
            // single collector, and events sent while nothing collects stay pending.
            viewLifecycleOwner.collectFlowWithLifeCycle(viewModel.navigation.receiveAsFlow()) { onRegistrationNavigation(it) }
        }
    }

    private fun onStateChanged(registerAccountUiState: RegisterAccountUiState) {
        // Runs before the when, so every state other than Loading, errors and navigation included,
        // shows the submit button again and hides the spinner.
        showLoading(registerAccountUiState is RegisterAccountUiState.Loading)
        when (registerAccountUiState) {
            // the account is created: its set-password mail is on the way
            is RegisterAccountUiState.NavigateToWaitingForEmail -> findNavController().navigateWithDirections(
                RegistrationWaitingForEmailAction(registerAccountUiState.email.value, registerAccountUiState.isNewsletterOptIn)
            )
            // the e-mail already has an account
            is RegisterAccountUiState.Error.DuplicatedAccount -> findNavController().navigateWithDirections(
                ToAccountWithoutConfirmationAction(registerAccountUiState.customerIdentifierNavArgs)
            )
            is RegisterAccountUiState.Edit -> binding?.run {
                inputLayoutFirstName.setErrorStateFrom(registerAccountUiState.firstNameError)
                inputLayoutLastName.setErrorStateFrom(registerAccountUiState.lastNameError)
                // Field errors and the button's enabled flag are refreshed from every Edit
                // emission.
                submitButton.isEnabled = registerAccountUiState.isCreateButtonEnabled
            }
            is RegisterAccountUiState.Error.WithResourceId -> Toast.makeText(requireActivity(), registerAccountUiState.resourceId, Toast.LENGTH_LONG).show()
            is RegisterAccountUiState.Error.WithMessage.InvalidEmail -> Toast.makeText(requireActivity(), registerAccountUiState.errorMessage, Toast.LENGTH_LONG).show()
            else -> Unit
        }
    }

    /**
     * binding!! makes this a precondition: it may run only while the view exists, or it throws
     * NullPointerException.
     */
    private fun showLoading(isLoading: Boolean) = with(binding!!) {
        if (isLoading) {
            // INVISIBLE rather than GONE keeps the button's space, so the layout around it does
            // not shift while loading.
            submitButton.visibility = View.INVISIBLE
            progressCircular.visibility = View.VISIBLE
        } else {
            submitButton.visibility = View.VISIBLE
            progressCircular.visibility = View.INVISIBLE
        }
    }
}
