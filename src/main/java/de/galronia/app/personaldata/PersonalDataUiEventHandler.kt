package de.galronia.app.personaldata

import de.galronia.app.R

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import androidx.navigation.fragment.findNavController
import de.galronia.app.personaldata.model.PersonalDataUiEvent
import de.galronia.app.personaldata.navigation.PersonalDataDestination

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
                // Pops on the fragment's graph back to this fragment, keeping it (inclusive is
                // false).
                fragment.findNavController().popBackStack(R.id.personalDataFragment, false)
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
            // The dialog flag is left as is; the outcome arrives through the view model's state.
            PersonalDataUiEvent.ConfirmAccountDeletion -> {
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
