/*
 * Builds the request body for setting a new password. It unwraps the new password value and passes
 * the user token through unchanged, without any checks.
 */
package account

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.account.model.SetNewPasswordRequestBody
import de.galronia.app.domain.account.model.NewPasswordAndToken
import app.mapper3.DefaultDispatcher

class NewPasswordRequestMapper(
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<NewPasswordAndToken, SetNewPasswordRequestBody>(defaultDispatcher) {

    override suspend fun mapItem(data: NewPasswordAndToken): SetNewPasswordRequestBody {
        return SetNewPasswordRequestBody(
            password = data.newPassword.value,
            token = data.userToken
        )
    }
}
