/*
 * Applies each value emitted by a flow to a screen, with type choosing the screen. Type 0 copies a
 * Boolean into a settings switch; any other type treats the value as a registration UI state for
 * RegisterAccountFragment. For registration states, the loading step runs first and the
 * state-specific branch runs afterwards, so a branch can override what that step set. View updates
 * are skipped while the fragment's binding is null, but navigation, snackbars and toasts still
 * run.
 */
package app.compose.lambda

import app.di.factories.FlowCollector
import android.view.View
import android.widget.Toast
import app.navigation.fragment.findNavController
import app.navigation.navigateWithDirections
import app.registration.RegistrationWaitingForEmailAction
import app.registration.ToAccountWithoutConfirmationAction
import app.ui.binding.SettingsBinding
import app.ui.widgets.applyErrorState
import app.ui.widgets.showSnackbarFromFragment
import de.galronia.app.registration.RegisterAccountFragment
import de.galronia.app.registration.model.RegisterAccountUiState

// [type] selects which collector this is; [target] is the object the collected values are applied to.
class RegisterAccountStateObserver(
    val type: Int,
    val target: Any,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                (target as SettingsBinding).toggleSwitch.isChecked = value as Boolean
            }
            else -> {
                val uiState = value as RegisterAccountUiState
                val fragment = target as RegisterAccountFragment

                // Loading disables the submit button and shows the progress bar. Every other state
                // re-enables the button and hides the progress, so going from Loading to an error
                // restores the form.
                fragment.binding?.let { binding ->
                    val isLoading = uiState is RegisterAccountUiState.Loading
                    binding.submitButton.isEnabled = !isLoading
                    binding.progressCreateAccount.visibility = if (isLoading) View.VISIBLE else View.GONE
                }

                when (uiState) {
                    is RegisterAccountUiState.Edit -> {
                        fragment.binding?.let { binding ->
                            binding.inputLayoutFirstName.applyErrorState(uiState.firstNameError)
                            binding.inputLayoutLastName.applyErrorState(uiState.lastNameError)
                            binding.secondText.text = uiState.email
                            // This runs after the loading step above, so for Edit the button's
                            // enabled state comes from isCreateButtonEnabled rather than staying
                            // true.
                            binding.submitButton.isEnabled = uiState.isCreateButtonEnabled
                        }
                    }
                    is RegisterAccountUiState.Error.DuplicatedAccount -> {
                        fragment.findNavController().navigateWithDirections(
                            ToAccountWithoutConfirmationAction(uiState.customerIdentifierNavArgs),
                        )
                    }
                    is RegisterAccountUiState.Error.WithMessage.InvalidEmail -> {
                        fragment.showSnackbarFromFragment(errorMessage = uiState.errorMessage)
                    }
                    is RegisterAccountUiState.Error.WithMessage.InvalidHouseNumber -> {
                        fragment.showSnackbarFromFragment(errorMessage = uiState.errorMessage)
                    }
                    is RegisterAccountUiState.NavigateToWaitingForEmail -> {
                        fragment.findNavController().navigateWithDirections(
                            RegistrationWaitingForEmailAction(uiState.email, uiState.isNewsletterOptIn),
                        )
                    }
                    is RegisterAccountUiState.Error.WithResourceId -> {
                        // requireActivity throws IllegalStateException if the fragment is no
                        // longer attached when this state arrives.
                        Toast.makeText(fragment.requireActivity(), uiState.resourceId, Toast.LENGTH_LONG).show()
                    }
                    is RegisterAccountUiState.Loading -> {
                    }
                }
            }
        }
    }
}
