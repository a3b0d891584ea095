/*
 * Turns a failure from the set-new-password flow, together with the current screen model, into an
 * error UI state. mapItem sorts the throwable by type: unknown, server and connection errors
 * become resource-based states, while the four password errors become message states. Their text
 * comes from the error itself or, failing that, from a localized string read through the Context.
 * Every branch passes the given model along, so the screen keeps its entered data.
 */
package app.setpassword.mapper

import android.content.Context
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.error.PasswordError
import de.galronia.app.setpassword.model.SetNewPasswordUiModel
import de.galronia.app.setpassword.model.SetNewPasswordUiState
import kotlinx.coroutines.CoroutineDispatcher
import de.galronia.app.R

class SetNewPasswordErrorMapper(
    private val context: Context,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<SetNewPasswordErrorMapper.ThrowableAndSetNewPasswordUiModel, SetNewPasswordUiState.Error>(defaultDispatcher) {

    /**
     * Bundles the throwable with the model so that the single-input BaseMapper can receive both.
     */
    data class ThrowableAndSetNewPasswordUiModel(val throwable: Throwable, val setNewPasswordUiModel: SetNewPasswordUiModel)

    /**
     * Any throwable that matches no branch, including other Error subtypes, falls to Unknown, so
     * mapping always yields a state.
     */
    override suspend fun mapItem(input: ThrowableAndSetNewPasswordUiModel): SetNewPasswordUiState.Error = when (input.throwable) {
        is Error.Unknown,
        is Error.Http.Server -> SetNewPasswordUiState.Error.WithStringAndDrawableResource.Unknown(input.setNewPasswordUiModel)
        is Error.Connection -> SetNewPasswordUiState.Error.WithStringAndDrawableResource.Connection(input.setNewPasswordUiModel)
        is PasswordError.PasswordNotAllowed -> SetNewPasswordUiState.Error.WithErrorMessage.PasswordNotAllowed(resolveMessage(input.throwable, R.string.password_already_used_text), input.setNewPasswordUiModel)
        is PasswordError.TokenInvalid -> SetNewPasswordUiState.Error.WithErrorMessage.TokenInvalid(resolveMessage(input.throwable, R.string.invalid_token_message), input.setNewPasswordUiModel)
        is PasswordError.TokenExpired -> SetNewPasswordUiState.Error.WithErrorMessage.TokenExpired(resolveMessage(input.throwable, R.string.expired_token_message), input.setNewPasswordUiModel)
        is PasswordError.PasswordNotCompliant -> SetNewPasswordUiState.Error.WithErrorMessage.PasswordNotCompliant(resolveMessage(input.throwable, R.string.password_not_compliant_text), input.setNewPasswordUiModel)

        else -> SetNewPasswordUiState.Error.WithStringAndDrawableResource.Unknown(input.setNewPasswordUiModel)
    }

    /**
     * The error's own message wins, and the string resource is read only when errorMessage is
     * null.
     */
    private fun resolveMessage(error: PasswordError, defaultMessage: Int): String {
        return error.errorMessage ?: context.getString(defaultMessage)
    }
}
