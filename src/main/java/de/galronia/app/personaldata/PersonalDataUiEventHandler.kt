package de.galronia.app.personaldata

import de.galronia.app.R

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import androidx.navigation.fragment.findNavController
import de.galronia.app.personaldata.model.PersonalDataUiEvent
import de.galronia.app.personaldata.navigation.PersonalDataDestination
import de.galronia.app.personaldata.changeemail.model.ChangeUserEmailUiEvent
import de.galronia.app.personaldata.changepassword.model.ChangeUserPasswordUiEvent

/**
 * Implemented as a function type so it can be handed to the screen as a plain event callback.
 */
class PersonalDataUiEventHandler(
    private val fragment: PersonalDataFragment,
    private val navController: NavHostController,
    private val showChangeEmailDialog: MutableState<Boolean>,
    private val showDeleteAccountDialog: MutableState<Boolean>,
) : (PersonalDataUiEvent) -> Unit {
    override fun invoke(uiEvent: PersonalDataUiEvent) {
        when (uiEvent) {
            PersonalDataUiEvent.NavigateToChangeEmail -> {
                // Sub-screens use the Compose navController, not the fragment's navigation graph.
                navController.navigate(PersonalDataDestination.CHANGE_EMAIL.route)
            }
            PersonalDataUiEvent.NavigateToChangePassword -> {
                navController.navigate(PersonalDataDestination.CHANGE_PASSWORD.route)
            }
            PersonalDataUiEvent.NavigateHome -> {
                // Pops this fragment off its graph: back to the account screen, which shows the logged-out state.
                fragment.findNavController().popBackStack(R.id.personalDataFragment, true)
            }
            PersonalDataUiEvent.NavigateBack -> {
                // Goes through the activity dispatcher so registered back callbacks still run.
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            PersonalDataUiEvent.Retry -> {
                fragment.personalDataViewModel.fetchUserDetails()
            }
            PersonalDataUiEvent.TrackScreen -> {
                fragment.personalDataViewModel.trackScreen()
            }
            PersonalDataUiEvent.NavigateToDeleteAccount -> {
                showDeleteAccountDialog.value = true
            }
            PersonalDataUiEvent.DismissAccountDeletion -> {
                showDeleteAccountDialog.value = false
            }
            // The dialog closes; the outcome arrives through the view model's state.
            PersonalDataUiEvent.ConfirmAccountDeletion -> {
                showDeleteAccountDialog.value = false
                fragment.personalDataViewModel.deleteUserAccount()
            }
            PersonalDataUiEvent.CloseChangeEmailDialog -> {
                showChangeEmailDialog.value = false
            }
            // These changes go through customer service: the dialog says so.
            is PersonalDataUiEvent.OpenChangeUserNameDialog, is PersonalDataUiEvent.OpenChangeAddressDialog,
            is PersonalDataUiEvent.OpenChangeEmailDialog, is PersonalDataUiEvent.OpenChangePhoneDialog -> {
                showChangeEmailDialog.value = true
            }
        }
    }
}

/**
 * The change e-mail screen's events (CHANGE_EMAIL): the fields go to the view model's form, submit
 * changes the e-mail; back, and the completed change, return to the personal data (the details
 * reloaded to show the new address).
 */
class ChangeUserEmailUiEventHandler(
    private val fragment: PersonalDataFragment,
    private val navController: NavHostController,
) : (ChangeUserEmailUiEvent) -> Unit {
    override fun invoke(uiEvent: ChangeUserEmailUiEvent) {
        val viewModel = fragment.changeEmailViewModel
        when (uiEvent) {
            ChangeUserEmailUiEvent.NavigateBack -> navController.popBackStack(PersonalDataDestination.PERSONAL_DATA.route, false)
            ChangeUserEmailUiEvent.NavigateToPersonalDetails -> {
                // sent once the change is completed (again if the screen is composed anew): returns only once
                if (navController.popBackStack(PersonalDataDestination.PERSONAL_DATA.route, false)) {
                    fragment.personalDataViewModel.fetchUserDetails()
                }
            }
            ChangeUserEmailUiEvent.TrackScreen -> viewModel.trackScreen()
            ChangeUserEmailUiEvent.SubmitEmailChange -> viewModel.changeUserEmail()
            is ChangeUserEmailUiEvent.ChangePassword -> viewModel.formData.onPasswordChanged(uiEvent.value)
            is ChangeUserEmailUiEvent.ChangeConfirmationEmail -> viewModel.formData.onConfirmationChanged(uiEvent.value)
            is ChangeUserEmailUiEvent.ChangeEmail -> viewModel.formData.onEmailChanged(uiEvent.value)
        }
    }
}

/** The change password screen's events (CHANGE_PASSWORD): the fields go to the view model's form, submit changes the password. */
class ChangeUserPasswordUiEventHandler(
    private val fragment: PersonalDataFragment,
    private val navController: NavHostController,
) : (ChangeUserPasswordUiEvent) -> Unit {
    override fun invoke(uiEvent: ChangeUserPasswordUiEvent) {
        val viewModel = fragment.changePasswordViewModel
        when (uiEvent) {
            ChangeUserPasswordUiEvent.NavigateBack -> {
                // also sent once the change succeeded: the next visit starts with an empty form
                viewModel.resetForm()
                navController.popBackStack(PersonalDataDestination.PERSONAL_DATA.route, false)
            }
            is ChangeUserPasswordUiEvent.ChangeCurrentPassword -> viewModel.formData.currentPasswordChanged(uiEvent.value)
            is ChangeUserPasswordUiEvent.ChangeNewPassword -> viewModel.formData.newPasswordChanged(uiEvent.value)
            is ChangeUserPasswordUiEvent.ChangeConfirmationPassword -> viewModel.formData.confirmPasswordChanged(uiEvent.value)
            ChangeUserPasswordUiEvent.SubmitPasswordChange -> viewModel.changeUserPassword()
            ChangeUserPasswordUiEvent.TrackScreen -> viewModel.trackScreen()
        }
    }
}
