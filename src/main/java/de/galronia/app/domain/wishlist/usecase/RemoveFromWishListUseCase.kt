/*
 * Removes a wish-list item by updating it with the flag false and reports Success or Error. On
 * failure the original throwable goes to the tracking repository first and is then returned
 * unchanged as the Error. Cancellation is rethrown rather than reported while the coroutine is
 * cancelled.
 */
package de.galronia.app.domain.wishlist.usecase

import de.galronia.app.domain.login.util.AccessTokenProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ensureActive
import app.operation.OperationResult
import session.SessionRepository
import tracking.TrackingRepository
import app.wishlist.repository.WishListRepository
import kotlin.coroutines.coroutineContext

class RemoveFromWishListUseCase(
    private val wishListRepository: WishListRepository,
    private val trackingRepository: TrackingRepository,
    override val sessionRepository: SessionRepository
) : AccessTokenProvider {

    suspend fun execute(itemId: Long): OperationResult<Unit> {
        val result: Result<Unit> = try {
            wishListRepository.updateWishListItem(provideAccessToken(), itemId, false)
            Result.success(Unit)
        } catch (throwable: Throwable) {
            // A cancellation only counts as a failure while the coroutine is still active
            if (throwable is CancellationException) coroutineContext.ensureActive()
            Result.failure(throwable)
        }

        val throwable = result.exceptionOrNull() ?: return OperationResult.Success(Unit)
        // This repeats the cancellation check before tracking, so a coroutine that has been
        // cancelled by now does no tracking work.
        if (throwable is CancellationException) coroutineContext.ensureActive()

        // A failure while tracking does not change the outcome of the removal
        try {
            // Unlike adding, removal does not map the throwable, so tracking and the caller both
            // see the repository's own exception.
            trackingRepository.handleTrackingError(throwable)
        } catch (trackingThrowable: Throwable) {
            // A tracking failure is dropped, but a cancellation of this coroutine still propagates
            // instead of returning Error.
            if (trackingThrowable is CancellationException) coroutineContext.ensureActive()
        }

        return OperationResult.Error(throwable)
    }
}
