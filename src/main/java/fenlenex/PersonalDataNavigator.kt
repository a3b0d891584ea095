/*
 * Hosts the personal-data flow as a Compose navigation graph with three string routes: the
 * overview screen, which is the start, and the email and password change screens. The caller owns
 * all state: it passes in each screen's UI state and field values, and it receives user actions
 * through three event callbacks, so this function only routes and forwards. Moving between screens
 * goes through the given NavHostController, and the route strings it navigates to must equal the
 * ones declared here exactly.
 */
package fenlenex

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import de.galronia.app.personaldata.PersonalDataScreen
import de.galronia.app.personaldata.PersonalDataState
import de.galronia.app.personaldata.PersonalDataUiEvent
import de.galronia.app.personaldata.changeemail.ChangeEmailScreen
import de.galronia.app.personaldata.changeemail.ChangeEmailUiState
import de.galronia.app.personaldata.changeemail.ChangeUserEmailUiEvent
import de.galronia.app.personaldata.changepassword.ChangePasswordScreen
import de.galronia.app.personaldata.changepassword.ChangePasswordUiState
import de.galronia.app.personaldata.changepassword.ChangeUserPasswordUiEvent

@Composable
fun showPersonalData(
    personalDataUiState: PersonalDataState,
    changeUserEmailUiState: ChangeEmailUiState,
    changeUserPasswordUiState: ChangePasswordUiState,
    navController: NavHostController,
    isBackEnabled: Boolean,
    isInEditMode: Boolean,
    currentEmail: String?,
    newEmail: String?,
    emailConfirmation: String?,
    currentPassword: String?,
    newPassword: String?,
    passwordConfirmation: String?,
    onPersonalDataUiEvent: (PersonalDataUiEvent) -> Unit,
    onChangeUserEmailUiEvent: (ChangeUserEmailUiEvent) -> Unit,
    onChangeUserPasswordUiEvent: (ChangeUserPasswordUiEvent) -> Unit
) {
    NavHost(
        navController = navController,
        startDestination = "personal_data",
    ) {
        // The start route, and the only screen that receives the back-enabled and edit-mode flags.
        composable("personal_data") {
            PersonalDataScreen(
                uiState = personalDataUiState,
                onPersonalDataUiEvent = onPersonalDataUiEvent,
                isBackEnabled = isBackEnabled,
                isInEditMode = isInEditMode,
            )
        }
        // This screen gets only the email UI state, the three nullable email fields and its own
        // callback; the password values never reach it.
        composable("change_email") {
            ChangeEmailScreen(
                changeUserEmailUiState = changeUserEmailUiState,
                currentEmail = currentEmail,
                newEmail = newEmail,
                emailConfirmation = emailConfirmation,
                onChangeUserEmailUiEvent = onChangeUserEmailUiEvent,
            )
        }
        composable("change_password") {
            // This screen gets only the password UI state, the password fields and its own
            // callback, plus a fifth argument that is always null here.
            ChangePasswordScreen(
                changeUserPasswordUiState = changeUserPasswordUiState,
                currentPassword = currentPassword,
                newPassword = newPassword,
                passwordConfirmation = passwordConfirmation,
                null,
                onChangeUserPasswordUiEvent = onChangeUserPasswordUiEvent
            )
        }
    }
}
