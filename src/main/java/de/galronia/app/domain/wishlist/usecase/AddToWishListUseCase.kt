/*
 * Adds an item to the wish list with the current session's access token and turns the outcome into
 * an OperationResult. Any throwable from the repository becomes an Error result, and a primary-key
 * constraint violation is reported as WishListFailure.AlreadyAdded. A CancellationException is
 * rethrown while the coroutine is cancelled, so a cancelled caller never receives an Error for it.
 */
package de.galronia.app.domain.wishlist.usecase

import de.galronia.app.domain.error.Error
import de.galronia.app.domain.login.util.AccessTokenProvider
import de.galronia.app.domain.wishlist.model.AddToWishListItem
import de.galronia.app.domain.wishlist.model.WishListFailure
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ensureActive
import app.operation.OperationResult
import session.SessionRepository
import app.wishlist.repository.WishListRepository
import kotlin.coroutines.coroutineContext

class AddToWishListUseCase(
    private val wishListRepository: WishListRepository,
    override val sessionRepository: SessionRepository
) : AccessTokenProvider {

    suspend fun execute(addToWishListItem: AddToWishListItem) : OperationResult<Unit> {
        val result: Result<Unit> = try {
            wishListRepository.addToWishList(getAccessToken(),addToWishListItem)
            Result.success(Unit)

        } catch (throwable: Throwable) {
            // A cancellation only counts as a failure while the coroutine is still active
            if (throwable is CancellationException) coroutineContext.ensureActive()
            Result.failure(throwable)
        }

        // A cancellation is checked again here, after the Result exists, so one that arrived after
        // the catch is rethrown rather than reported.
        val throwable = result.exceptionOrNull() ?: return OperationResult.Success(Unit)
        if (throwable is CancellationException) coroutineContext.ensureActive()

        // A database primary-key conflict, such as adding an item that is already stored, becomes
        // AlreadyAdded, and every other throwable is passed on unchanged.
        val mappedThrowable: Throwable = when (throwable) {
            is Error.Database.ConstraintPrimaryKey -> WishListFailure.AlreadyAdded
            else -> throwable
        }

        return OperationResult.Error(mappedThrowable)
    }

    /**
     * The session is read on each call, and with no session the token is null but is still passed
     * to the repository.
     */
    private suspend fun getAccessToken(): String? {
        val session = sessionRepository.getSession()
        return session?.accessToken
    }
}
