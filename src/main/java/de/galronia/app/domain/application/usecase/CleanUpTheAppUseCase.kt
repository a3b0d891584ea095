/*
 * Resets app state through six repositories in a fixed order: delete the local basket, clear the
 * wishlist, end the session, flush the monitor, accept all consents, then log the user out. Each
 * step runs through safelyExecute, so a failing step is logged with its message and the later
 * steps still run.
 */
package de.galronia.app.domain.application.usecase

import app.basket.service.BasketService
import app.domain.consent.ConsentManager
import de.galronia.app.domain.util.LogUtils
import app.monitor.MonitorRepository
import session.SessionRepository
import app.domain.tvshowlist.UserRepository
import app.wishlist.repository.WishListRepository

class CleanUpTheAppUseCase(
    private val basketRepository: BasketService,
    private val wishListRepository: WishListRepository,
    private val sessionRepository: SessionRepository,
    private val monitorRepository: MonitorRepository,
    private val applicationRepository: ConsentManager,
    private val userRepository: UserRepository
) {

    suspend fun execute() {
        basketRepository.safelyExecute(
            { deleteLocalBasket() },
            { "Failed to clear basket" }
        )
        wishListRepository.safelyExecute(
            { clearWishList() },
            { "Failed to clear wishlist" }
        )
        sessionRepository.safelyExecute(
            { logout() },
            { "Failed to end the session" }
        )
        monitorRepository.safelyExecute(
            { flush() },
            { "Failed to flush monitor" }
        )
        applicationRepository.safelyExecute(
            { acceptAllConsents() },
            { "Failed to accept all consents" }
        )
        userRepository.safelyExecute(
            { logout() },
            { "Failed to log out" }
        )
    }

    // Runs the block on the receiver and logs any failure instead of rethrowing it.
    suspend fun <T> T.safelyExecute(
        block: suspend T.() -> Unit,
        message: () -> String,
    ) {
        // The message lambda is only invoked on failure, so the log text is built only when
        // something goes wrong; the error is never rethrown.
        runCatching {
            block()
        }.onFailure { error ->
            LogUtils.logError(error, message(), CleanUpTheAppUseCase::class)
        }
    }
}
