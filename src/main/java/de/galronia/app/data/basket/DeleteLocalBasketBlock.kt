/*
 * Deletes the local basket and clears the stored basket id, logging any failure.
 */
package de.galronia.app.data.basket

import de.galronia.app.data.utils.ResultEmitter
import timber.log.Timber

class DeleteLocalBasketBlock(
    private val repository: BasketRepositoryImpl,
) {
    suspend operator fun invoke() {
        val execute = runCatching {
            repository.localDataSource.deleteBasket()
        }.mapCatching {
            // Skipped if the delete throws.
            repository.updateBasketId(null)
        }

        execute.exceptionOrNull()?.let { Timber.e(it, "Could not remove basket locally") }
        // Notifies the repository only when the delete and the id reset both succeeded.
        if (execute.isSuccess) {
            repository.onBasketDeleted()
        }

        ResultEmitter.emit(
            toEmit = execute,
            mapper = repository.throwableToErrorMapper,
        )
    }
}
