/*
 * Copies customer class, email hash and light-user flag from a LoginStateResponse into a
 * LoginState. The arguments are positional, so their order must match LoginState's constructor.
 */
package app.mapper2

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.user.model.response.LoginStateResponse
import de.galronia.app.domain.user.model.LoginState

class LoginStateMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<LoginStateResponse, LoginState>(defaultDispatcher) {

    override suspend fun mapItem(item: LoginStateResponse): LoginState {
        return LoginState(item.customerClass, item.emailHash, item.isLightUser)
    }
}
