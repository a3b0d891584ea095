/*
 * Loads the order history for an AccountOrdersViewModel through an injected use case and passes it
 * to applyState. Failures, including one thrown by applyState, are wrapped in a Result that is
 * then dropped, so the caller sees no error; only cancellation is rethrown.
 */
package de.galronia.app.viewmodel.lifecycle

import de.galronia.app.domain.order.history.GetOrderHistoryListUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import org.koin.core.component.inject
import java.util.concurrent.CancellationException

internal suspend fun AccountOrdersViewModel.fetchOrders(scope: CoroutineScope) {
    val getOrderHistoryListUseCase = inject<GetOrderHistoryListUseCase>().value
    // Only a cancellation of the coroutine itself is rethrown; other failures are dropped.
    val result = try {
        Result.success(getOrderHistoryListUseCase.execute())
    } catch (throwable: Throwable) {
        if (throwable is CancellationException) {
            // The check uses the passed scope's context, not the caller's own job, so the
            // exception is rethrown only when that scope is cancelled.
            scope.coroutineContext.ensureActive()
        }
        Result.failure(throwable)
    }
    if (result.isSuccess) {
        try {
            this.applyState(this, result.getOrThrow())
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) {
                scope.coroutineContext.ensureActive()
            }
            Result.failure<Unit>(throwable)
        }
    } else {
        if (result.exceptionOrNull() is CancellationException) {
            scope.coroutineContext.ensureActive()
        }
        Result.failure<Unit>(
            result.exceptionOrNull() ?: IllegalStateException("Current state is failure without exception!")
        )
    }
}
