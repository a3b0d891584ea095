/*
 * Events the personal-data screen can send: tracking, navigation, retry, confirming or dismissing
 * account deletion, closing the email dialog, and opening dialogs for name, address, email or
 * phone. The dialog openers are plain classes, so no two instances are ever equal, unlike the data
 * objects.
 */
package de.galronia.app.personaldata.model

sealed class PersonalDataUiEvent {
    data object TrackScreen : PersonalDataUiEvent()
    data object NavigateHome : PersonalDataUiEvent()
    data object NavigateBack : PersonalDataUiEvent()
    data object Retry : PersonalDataUiEvent()

    data object NavigateToChangePassword : PersonalDataUiEvent()
    data object NavigateToChangeEmail : PersonalDataUiEvent()
    data object NavigateToDeleteAccount : PersonalDataUiEvent()
    data object DismissAccountDeletion : PersonalDataUiEvent()
    data object ConfirmAccountDeletion : PersonalDataUiEvent()
    data object CloseChangeEmailDialog : PersonalDataUiEvent()

    // The screen's buttons for the data only customer service changes (PersonalDataScreen)
    class OpenChangeUserNameDialog : PersonalDataUiEvent()
    class OpenChangeAddressDialog : PersonalDataUiEvent()
    class OpenChangeEmailDialog : PersonalDataUiEvent()
    class OpenChangePhoneDialog : PersonalDataUiEvent()
}
