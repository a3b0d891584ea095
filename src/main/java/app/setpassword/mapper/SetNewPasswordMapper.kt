/*
 * Validates a newly typed password and folds the result into the edit state of the
 * set-new-password screen. mapItem runs the Password constructor as the check. On failure it
 * attaches an invalid-password string resource, and it enables the button only on success. The
 * rest of the existing model is copied over unchanged.
 */
package app.setpassword.mapper

import app.resource.StringResource
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.account.model.Password
import de.galronia.app.setpassword.model.SetNewPasswordUiState
import timber.log.Timber
import kotlinx.coroutines.CoroutineDispatcher
import de.galronia.app.R

class SetNewPasswordMapper(
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<SetNewPasswordMapper.SetNewPasswordWithUiModelUiStateAndNewPassword, SetNewPasswordUiState.Edit>(defaultDispatcher) {

    data class SetNewPasswordWithUiModelUiStateAndNewPassword(val uiState: SetNewPasswordUiState.WithSetNewPasswordUiModel, val newPassword: String)

    override suspend fun mapItem(input: SetNewPasswordWithUiModelUiStateAndNewPassword): SetNewPasswordUiState.Edit {
        val password = input.newPassword
        /**
         * A null error on valid input clears any message left from an earlier invalid entry.
         */
        val error = if (!isValidPassword(password)) {
            StringResource(R.string.password_invalid_text)
        } else {
            null
        }
        /**
         * The check runs a second time here, so an invalid entry is logged twice per call.
         */
        val model = input.uiState.setNewPasswordUiModel.copy(
            newPassword = password,
            newPasswordError = error,
            isButtonEnabled = isValidPassword(password)
        )
        return SetNewPasswordUiState.Edit(model)
    }

    private fun isValidPassword(password: String): Boolean {
        // A password is valid only if the constructor (which checks the length) completes without throwing;
        // any failure is logged and yields false.
        return runCatching { Password(password) }
            .onFailure { Timber.e(it, "Entered text is not a valid password") }
            .isSuccess
    }
}
