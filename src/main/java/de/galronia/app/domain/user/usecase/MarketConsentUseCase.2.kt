package de.galronia.app.domain.user.usecase

import de.galronia.app.domain.error.Error
import app.di.factories.FlowBuilder
import session.SessionRepository
import app.domain.tvshowlist.UserRepository

/**
 * Subclasses supply only the repository call; the base resolves the access token first and passes
 * it in.
 */
sealed class MarketConsentUseCase<Input, Output> {
    abstract val userRepository: UserRepository
    abstract val sessionRepository: SessionRepository

    abstract suspend operator fun invoke(
        userRepository: UserRepository,
        accessToken: String,
        input: Input,
    ): Output

    /**
     * The token lookup sits inside the block given to FlowBuilder, so it happens whenever that
     * block runs, not when execute is called.
     */
    fun execute(input: Input): FlowBuilder<Output> = FlowBuilder {
        invoke(userRepository, getAccessTokenOrThrow(sessionRepository), input)
    }

    /**
     * Throws NoAccessToken when there is no session or the session has no access token.
     */
    private suspend fun getAccessTokenOrThrow(sessionRepository: SessionRepository): String =
        sessionRepository.getSession()?.accessToken
            ?: throw Error.User.NoAccessToken("The user is not authenticated or they don't have an access token")

    class GetMarketConsentUseCase(
        override val userRepository: UserRepository,
        override val sessionRepository: SessionRepository,
    ) : MarketConsentUseCase<Unit, Boolean>() {
        override suspend fun invoke(userRepository: UserRepository, accessToken: String, unit: Unit): Boolean = userRepository.requestPasswordReset(accessToken)
    }

    /**
     * The input flag is forwarded as the newsletter subscription state.
     */
    class Send(
        override val userRepository: UserRepository,
        override val sessionRepository: SessionRepository,
    ) : MarketConsentUseCase<Boolean, Unit>() {
        override suspend fun invoke(userRepository: UserRepository, accessToken: String, input: Boolean) = executeMarketConsentUseCase(userRepository, accessToken, input)

        suspend fun executeMarketConsentUseCase(userRepository: UserRepository, accessToken: String, consent: Boolean) {
            userRepository.setNewsletterSubscription(accessToken, consent)
        }
    }
}
