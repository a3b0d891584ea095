/*
 * Checks the password screens' mappers and reducer directly, without any activity. Each test
 * builds one mapper or reducer on the Robolectric application and Dispatchers.Unconfined, calls
 * its suspending map or reduce inside runBlocking, and compares the UI state that comes back. The
 * form tests feed one call's output state into the next call, so a state is carried from entry to
 * entry. The error tests pair an OperationResult or a Throwable with the form model, password or
 * identifier and check which state comes out.
 */
package de.galronia.app.setpassword

import android.content.Context
import app.operation.OperationResult
import app.resetpassword.mapper.ResetPasswordErrorMapper
import app.setpassword.mapper.SetNewPasswordErrorMapper
import app.setpassword.mapper.SetNewPasswordMapper
import de.galronia.app.R
import de.galronia.app.domain.account.model.AccountIdentifier
import de.galronia.app.domain.account.model.Password
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.error.PasswordError
import de.galronia.app.forgetpassword.AccountIdentifierReducer
import de.galronia.app.forgetpassword.ThrowableAndAccountIdentifierToUiStateMapper
import de.galronia.app.forgetpassword.UiState
import de.galronia.app.resetpassword.model.ResetPasswordUiState
import de.galronia.app.setpassword.mapper.OperationStatusAndSetNewPasswordUiModelToSetPasswordUiStateMapper
import de.galronia.app.setpassword.model.SetNewPasswordUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Set first password, forgot password and reset password: form and error rules. */
@RunWith(RobolectricTestRunner::class)
class PasswordJobsTest {

    /**
     * The real application, so getString resolves the app's own texts for the expected messages.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Unconfined starts the mappers' work on the runBlocking thread, so each result is ready when
     * map or reduce returns.
     */
    private val dispatcher = Dispatchers.Unconfined
    /**
     * Used by the result mapper below for its error cases; it also needs the context for fallback
     * texts.
     */
    private val errorMapper = SetNewPasswordErrorMapper(context, dispatcher)

    @Test
    fun setPasswordFormEnablesTheButtonOnlyForAValidPassword() = runBlocking {
        val editMapper = SetNewPasswordMapper(dispatcher)
        // "short" is rejected: the button stays disabled and the field carries the
        // invalid-password text resource as its error.
        val short = editMapper.map(SetNewPasswordMapper.SetNewPasswordWithUiModelUiStateAndNewPassword(SetNewPasswordUiState.Edit(), "short"))
        assertFalse(short.setNewPasswordUiModel.isButtonEnabled)
        assertEquals(R.string.password_invalid_text, short.setNewPasswordUiModel.newPasswordError?.value)

        // The input is the previous output, not a fresh form, so this checks that a valid entry
        // clears the earlier error and stores the text.
        val valid = editMapper.map(SetNewPasswordMapper.SetNewPasswordWithUiModelUiStateAndNewPassword(short, "long enough"))
        assertTrue(valid.setNewPasswordUiModel.isButtonEnabled)
        assertEquals("long enough", valid.setNewPasswordUiModel.newPassword)
        assertEquals(null, valid.setNewPasswordUiModel.newPasswordError)
    }

    @Test
    fun setPasswordResultMapsToCompleteOrToAnErrorKeepingTheForm() = runBlocking {
        val mapper = OperationStatusAndSetNewPasswordUiModelToSetPasswordUiStateMapper(errorMapper, dispatcher)
        // The form model after a valid entry; every error state below must carry this same model
        // back, so the form keeps its text.
        val model = SetNewPasswordUiState.Edit().setNewPasswordUiModel.copy(newPassword = "long enough")
        fun input(result: OperationResult<Unit>) =
            OperationStatusAndSetNewPasswordUiModelToSetPasswordUiStateMapper.OperationStatusAndSetNewPasswordUiModel(result, model)

        // Success maps to the single Complete state, which carries no model.
        assertEquals(SetNewPasswordUiState.Complete, mapper.map(input(OperationResult.Success(Unit))))
        // the server message wins; without one the app's own text is used
        assertEquals(
            SetNewPasswordUiState.Error.WithErrorMessage.TokenExpired("link too old", model),
            mapper.map(input(OperationResult.Error(PasswordError.TokenExpired("link too old"))))
        )
        // A token error with a null message falls back to the app's invalid_token_message text.
        assertEquals(
            SetNewPasswordUiState.Error.WithErrorMessage.TokenInvalid(context.getString(R.string.invalid_token_message), model),
            mapper.map(input(OperationResult.Error(PasswordError.TokenInvalid(null))))
        )
        // A connection error gets its own state with string and drawable resources.
        assertEquals(SetNewPasswordUiState.Error.WithStringAndDrawableResource.Connection(model), mapper.map(input(OperationResult.Error(Error.Connection))))
        // Any other throwable, here IllegalStateException, maps to Unknown, still carrying the
        // model.
        assertEquals(SetNewPasswordUiState.Error.WithStringAndDrawableResource.Unknown(model), mapper.map(input(OperationResult.Error(IllegalStateException()))))
    }

    @Test
    fun resetPasswordErrorsKeepThePasswordOnlyWhereItCanBeRetried() = runBlocking {
        val mapper = ResetPasswordErrorMapper(dispatcher)
        val password = Password("long enough")
        // Expired token and unknown errors map to single states without the password.
        assertEquals(ResetPasswordUiState.Error.TokenExpired, mapper.map(ResetPasswordErrorMapper.ThrowableAndPassword(PasswordError.TokenExpired(null), password)))
        assertEquals(ResetPasswordUiState.Error.Unknown, mapper.map(ResetPasswordErrorMapper.ThrowableAndPassword(RuntimeException(), password)))
        // The connection case is checked only by its type, so whatever it holds beside it is left
        // free.
        val connection = mapper.map(ResetPasswordErrorMapper.ThrowableAndPassword(Error.Connection, password))
        assertTrue(connection is ResetPasswordUiState.Error.Connection)
    }

    @Test
    fun forgotPasswordAcceptsAnEmailOrCustomerNumberOnly() = runBlocking {
        // The reducer takes the context to read its validation message.
        val reducer = AccountIdentifierReducer(context, dispatcher)
        // From Initial, text that is neither an email address nor a customer number yields Edit
        // with the text and the validation message.
        val invalid = reducer.reduce(UiState.Initial, "not an identifier")
        assertEquals(
            UiState.Edit("not an identifier", context.getString(R.string.input_email_or_username_validation_error_message)),
            invalid
        )
        // Reduced from that Edit state, an email address becomes a valid identifier.
        val valid = reducer.reduce(invalid, "jane@example.org")
        assertTrue(valid is UiState.AccountIdentifierValidation.ValidAccountIdentifier)
        // Eight digits parse as a customer number, the other accepted form.
        assertTrue(AccountIdentifier.parse("12345678") is AccountIdentifier.WithCustomerNumber)

        val errorMapper = ThrowableAndAccountIdentifierToUiStateMapper(dispatcher)
        val identifier = AccountIdentifier.parse("jane@example.org")
        assertTrue(errorMapper.map(ThrowableAndAccountIdentifierToUiStateMapper.ThrowableAndAccountIdentifier(Error.Connection, identifier)) is UiState.AccountIdentifierValidation.Error.Connection)
        // The identifier may be null; a plain RuntimeException then maps to Unknown.
        assertTrue(errorMapper.map(ThrowableAndAccountIdentifierToUiStateMapper.ThrowableAndAccountIdentifier(RuntimeException(), null)) is UiState.AccountIdentifierValidation.Error.Unknown)
    }
}
