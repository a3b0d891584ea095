package app.data.mapper

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.login.model.LoginRequestBody
import de.galronia.app.domain.login.model.Credentials

/**
 * The body of the login request (`cs/mobile/login`) for the given credentials. Used by
 * SessionRepositoryImpl, ReAuthenticationInterceptorImpl.
 */
class LoginRequestMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<Credentials, LoginRequestBody>(defaultDispatcher) {

    override suspend fun mapItem(item: Credentials): LoginRequestBody =
        LoginRequestBody(userName = item.login, password = item.password)
}
