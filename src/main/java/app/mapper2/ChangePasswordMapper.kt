/*
 * Maps a CurrentAndNewPassword domain value into the change-password request body, handing the
 * DefaultDispatcher to the BaseMapper constructor.
 */
package app.mapper2

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.user.model.request.ChangeUserPasswordRequestBody
import de.galronia.app.domain.user.model.CurrentAndNewPassword

class ChangePasswordMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<CurrentAndNewPassword, ChangeUserPasswordRequestBody>(defaultDispatcher) {

    override suspend fun mapItem(item: CurrentAndNewPassword): ChangeUserPasswordRequestBody {
        // The new password is unwrapped through its value property, while the current password is
        // passed as it stands.
        return ChangeUserPasswordRequestBody(item.currentPassword, item.newPassword.value)
    }
}
