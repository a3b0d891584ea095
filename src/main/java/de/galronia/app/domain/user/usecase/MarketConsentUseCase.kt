/*
 * Wraps market-consent reads and writes in flows of OperationResult: execute emits Loading, takes
 * the access token from the current session, runs the subclass step with that token and the
 * consent argument, then emits Success or Error. The two nested subclasses supply that step.
 */
package de.galronia.app.domain.user.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.operation.OperationResult
import de.galronia.app.domain.error.Error
import session.SessionRepository
import app.domain.tvshowlist.UserRepository
import de.galronia.app.domain.user.model.MarketConsentInformation

abstract class MarketConsentUseCase<P, R>(
    val sessionRepository: SessionRepository,
    val userRepository: UserRepository
) {

    /**
     * Subclass hook: P is the input that execute passes through, and R is the value wrapped in
     * Success.
     */
    abstract suspend fun executeMarketConsentUseCase(
        userRepository: UserRepository, token: String, consent: P
    ): R

    /** Emits loading first, then either the operation's result or its error. */
    fun execute(consent: P): Flow<OperationResult<R>> = flow {
        emit(OperationResult.Loading)
        // Each step runs inside runCatching or mapCatching, so a missing token or a repository
        // exception becomes OperationResult.Error instead of ending the flow with an exception.
        val result: OperationResult<R> = runCatching { getAccessTokenOrThrow(sessionRepository) }
            .mapCatching { token -> executeMarketConsentUseCase(userRepository, token, consent) }
            .mapCatching { OperationResult.Success(it) }
            .getOrElse { OperationResult.Error(it) }
        emit(result)
    }

    /**
     * A null session and a session with no access token both throw NoAccessToken, which execute
     * turns into an Error result.
     */
    private suspend fun getAccessTokenOrThrow(sessionRepository: SessionRepository): String =
        sessionRepository.getSession()?.accessToken
            ?: throw Error.User.NoAccessToken("The user is not authenticated or they don't have an access token")

    /**
     * Reads the user's current consent.
     */
    class GetMarketConsentUseCase(
        userRepository: UserRepository, sessionRepository: SessionRepository
    ) : MarketConsentUseCase<Unit, MarketConsentInformation?>(sessionRepository, userRepository) {
        override suspend fun executeMarketConsentUseCase(
            userRepository: UserRepository, token: String, consent: Unit
        ): MarketConsentInformation? = userRepository.getMarketConsentInformation(token)
    }

    class SendMarketConsentUseCase(
        userRepository: UserRepository, sessionRepository: SessionRepository
    ) : MarketConsentUseCase<Boolean, Unit>(sessionRepository, userRepository) {
        override suspend fun executeMarketConsentUseCase(
            userRepository: UserRepository, token: String, consent: Boolean
        ) = userRepository.sendMarketConsent(accessToken = token, allowed = consent)
    }
}
