/*
 * Turns a failed password change into the error state for the change password screen, and carries
 * the current and new password entries into that state. The caller bundles both entries with the
 * throwable in ValidCurrentAndNewPasswordAndThrowable, and mapItem, the BaseMapper override, picks
 * the error subtype from the throwable's type.
 */
package changepassword

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.account.model.Password
import de.galronia.app.domain.error.Error
import de.galronia.app.personaldata.changepassword.ChangePasswordUiState

class ChangePasswordErrorMapper(
    defaultDispatcher: kotlinx.coroutines.CoroutineDispatcher
) : BaseMapper<ChangePasswordErrorMapper.ValidCurrentAndNewPasswordAndThrowable, ChangePasswordUiState.Error>(
    defaultDispatcher
) {

    data class ValidCurrentAndNewPasswordAndThrowable(
        val validCurrentPasswordString: String?,
        val validNewPassword: Password?,
        val throwable: Throwable,
    )

    override suspend fun mapItem(item: ValidCurrentAndNewPasswordAndThrowable): ChangePasswordUiState.Error {
        val throwable = item.throwable
        val newPassword: Password? = item.validNewPassword
        val currentPassword = item.validCurrentPasswordString
        /**
         * Only Connection and InvalidCurrentPassword get their own states; every other throwable,
         * including other Error subtypes, becomes Unknown. Null password entries are passed on as
         * they are.
         */
        return when (throwable) {
            is Error.Connection -> {
                ChangePasswordUiState.Error.Connection(currentPassword, newPassword)
            }

            is Error.InvalidCurrentPassword -> {
                ChangePasswordUiState.Error.InvalidCurrentPassword(currentPassword, newPassword)
            }

            else -> {
                ChangePasswordUiState.Error.Unknown(currentPassword, newPassword)
            }
        }
    }

}
