/*
 * Events the change-password screen can send: tracking, edits carrying the typed text of the
 * current, new and confirmation passwords, submitting the change, and going back.
 */
package de.galronia.app.personaldata.changepassword.model

sealed class ChangeUserPasswordUiEvent {
    data object TrackScreen : ChangeUserPasswordUiEvent()
    data class ChangeCurrentPassword(val value: String) : ChangeUserPasswordUiEvent()
    data class ChangeNewPassword(val value: String) : ChangeUserPasswordUiEvent()
    data class ChangeConfirmationPassword(val value: String) : ChangeUserPasswordUiEvent()
    data object SubmitPasswordChange : ChangeUserPasswordUiEvent()
    data object NavigateBack : ChangeUserPasswordUiEvent()
}
