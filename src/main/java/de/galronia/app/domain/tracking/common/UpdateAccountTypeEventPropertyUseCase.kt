/*
 * Reads an access token, resolves a login state only when a token exists, and hands that state,
 * possibly null, to the tracking repository.
 */
package de.galronia.app.domain.tracking.common

import app.domain.tvshowlist.UserRepository
import de.galronia.app.domain.login.util.AccessTokenProvider
import de.galronia.app.domain.user.LoginStateProvider
import de.galronia.app.domain.user.model.LoginState
import session.SessionRepository
import tracking.TrackingRepository

class UpdateAccountTypeEventPropertyUseCase(
    userRepository: UserRepository,
    private val trackingRepository: TrackingRepository,
    override val sessionRepository: SessionRepository,
) : AccessTokenProvider, LoginStateProvider {

    /**
     * Exposes the constructor's user repository under the userApi property that an implemented
     * interface declares.
     */
    override val userApi: UserRepository = userRepository

    suspend fun execute() {
        val accessToken = getAccessToken()
        // Without a token the lookup is skipped, so applyLoginState receives null.
        val loginState: LoginState? = accessToken?.let { getLoginStateOrNull(it) }
        trackingRepository.applyLoginState(loginState)
    }
}
