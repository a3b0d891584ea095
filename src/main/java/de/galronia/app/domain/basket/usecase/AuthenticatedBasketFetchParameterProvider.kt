/*
 * Builds the parameter for an authenticated basket fetch. Without a session it returns null at
 * once. Otherwise it fetches the user's address with the session's access token and pairs that
 * token with the invoice address. A failure in the fetch or in the mapping yields null rather than
 * an exception.
 */
package de.galronia.app.domain.basket.usecase

import de.galronia.app.domain.basket.model.AuthenticatedBasketFetchParameter
import de.galronia.app.domain.login.model.Session
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

interface AuthenticatedBasketFetchParameterProvider {
    companion object {
        suspend fun provideAuthenticatedBasketFetchParameter(
            useCase: GetBasketWithCalculatedTotalsUseCase,
            session: Session?,
        ): AuthenticatedBasketFetchParameter? {
            if (session == null) {
                return null
            } else {
                // The context is captured here because the onFailure lambdas are not suspending
                // and cannot read coroutineContext. ensureActive throws only when this coroutine
                // is cancelled, so a CancellationException from a still-active coroutine still
                // ends as null.
                val context = coroutineContext
                // Failures are swallowed, but a cancelled coroutine is still rethrown.
                return runCatching {
                    useCase.userRepository.fetchUserAddress(session.accessToken)
                }.onFailure { if (it is CancellationException) context.ensureActive() }
                    .mapCatching { userAddress ->
                        AuthenticatedBasketFetchParameter(session.accessToken, userAddress.invoiceAddress)
                    }.onFailure { if (it is CancellationException) context.ensureActive() }
                    .getOrNull()
            }
        }
    }
}
