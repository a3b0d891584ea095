/*
 * Turns the current text of the new email, confirmation email and password fields into a
 * ChangeEmailUiState.Edit. It never reads the previous state. A field that is still null has never
 * been entered, so it gets no error. Each error is a StringResource, or null when the field is
 * fine. The valid email and password are copied into the state only when all three fields pass
 * together.
 */
package de.galronia.app.personaldata.changeemail

import de.galronia.app.domain.Reducer
import de.galronia.app.domain.common.model.Email
import kotlinx.coroutines.CoroutineDispatcher
import de.galronia.app.R
import app.resource.StringResource

public class ChangeEmailReducer(
    defaultDispatcher: CoroutineDispatcher,
) : Reducer<ChangeEmailUiState, ChangeEmailReducer.NewAndConfirmationEmailAndPassword>(defaultDispatcher) {

    /**
     * The error for each field is computed only when that field's string is not null.
     * parseValidCredentials runs three times with the same input and gives the same result each
     * time. For example, a valid email, an equal confirmation and password "x" give
     * isButtonEnabled true, validEmail set and validPassword "x".
     */
    override suspend fun doReduce(
        reducingEntity: ChangeEmailUiState,
        input: NewAndConfirmationEmailAndPassword,
    ): ChangeEmailUiState =
        ChangeEmailUiState.Edit(
            emailError = input
                .emailString
                ?.validateEmail(),
            emailConfirmationError = input
                .confirmationEmailString
                ?.validateConfirmationEmail(input.emailString),
            passwordError = input
                .passwordString
                ?.validatePassword(),
            isButtonEnabled = parseValidCredentials(input) != null,
            validEmail = parseValidCredentials(input)?.first,
            validPassword = parseValidCredentials(input)?.second
        )

    /**
     * A string counts as well formed when the Email constructor does not throw. The text of any
     * exception is dropped.
     */
    private fun String.validateEmail(): StringResource? =
        if (runCatching { Email(this) }.isFailure) StringResource(R.string.email_format_error)
        else null

    /**
     * The format is checked before the match. If the confirmation is well formed but the email
     * field is still null, it does not equal null, so it gets email_not_matching.
     */
    private fun String.validateConfirmationEmail(
        recentEmail: String?,
    ): StringResource? = runCatching { Email(this) }
        .fold(
            onSuccess = { if (this != recentEmail) StringResource(R.string.email_not_matching) else null },
            onFailure = { StringResource(R.string.email_format_error) }
        )

    /**
     * "" and "   " both count as blank and get the error. Any other content passes.
     */
    private fun String.validatePassword(): StringResource? =
        if (isBlank()) StringResource(R.string.password_format_error)
        else null

    // Both emails must be valid and equal and the password must not be blank
    private fun parseValidCredentials(input: NewAndConfirmationEmailAndPassword): Pair<Email, String>? = input
        .emailString
        ?.takeIf { runCatching { Email(it) }.isSuccess }
        ?.let { emailString ->
            input.confirmationEmailString
                ?.takeIf { runCatching { Email(it) }.isSuccess }
                ?.let { confirmationEmailString -> Email(emailString).takeIf { emailString == confirmationEmailString } }
                ?.let { email ->
                    input
                        .passwordString
                        ?.takeIf { it.isNotBlank() }
                        ?.let { email to it }
                }
        }

    /**
     * Each value is null while its field has not been entered yet.
     */
    public data class NewAndConfirmationEmailAndPassword(
        val emailString: String?,
        val confirmationEmailString: String?,
        val passwordString: String?
    )
}
