package app.login.error

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.error.SessionFailure
import de.galronia.app.login.model.LoginUiState
import de.galronia.app.presentation.login.LoginState2
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The message a failed login shows (used by the login reducer and the Koin
 * definition in app.di2.FactoryModule): a rejection of the shop's session service with its own
 * text shows that text; without one, the "check your details" message; no connection, the
 * connection message; anything else, the general one.
 */
internal class LoginErrorMapper(
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<LoginState2.Error, LoginUiState.Error>(defaultDispatcher) {

    override suspend fun mapItem(item: LoginState2.Error): LoginUiState.Error =
        when (val error = item.error) {
            is SessionFailure -> error.errorMessage?.takeIf { it.isNotBlank() }
                ?.let { LoginUiState.Error.WithLabel.Unknown(it) }
                ?: LoginUiState.Error.WithStringResource.Details
            is Error.Connection -> LoginUiState.Error.WithStringResource.Connection
            else -> LoginUiState.Error.WithStringResource.Unknown
        }
}
