/*
 * Lists the events the change-email screen can send. Plain objects stand for tracking, navigation
 * and submit, while data classes carry the new text of each edited field.
 */
package de.galronia.app.personaldata.changeemail.model

sealed class ChangeUserEmailUiEvent {
    data object TrackScreen : ChangeUserEmailUiEvent()

    data object NavigateToPersonalDetails : ChangeUserEmailUiEvent()

    data object NavigateBack : ChangeUserEmailUiEvent()

    data object SubmitEmailChange : ChangeUserEmailUiEvent()

    data class ChangeEmail(
        val value: String,
    ) : ChangeUserEmailUiEvent()

    data class ChangeConfirmationEmail(
        val value: String,
    ) : ChangeUserEmailUiEvent()

    data class ChangePassword(
        val value: String,
    ) : ChangeUserEmailUiEvent()
}
