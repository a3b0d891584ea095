/*
 * Reads the cached placed order. If there is one, it goes to the confirmation tracking events and
 * is then emitted. A missing order or any read error is only logged, and nothing is emitted.
 */
package de.galronia.app.checkout.old.viewmodel

import de.galronia.app.domain.checkout.model.PlacedOrder
import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Any?>.collectPlacedOrder(
    model: CheckOutConfirmationViewModel,
) {
    // A null cache result becomes an exception here, so it takes the same logging path as a failed
    // read.
    val result = kotlin.runCatching {
        model.getPlacedOrderUseCase.checkoutRepository.getCachedPlacedOrder()
            ?: throw IllegalArgumentException("There is no placed order cached.")
    }
    if (result.isFailure) {
        val error = result.exceptionOrNull()
        // A cancellation must not be swallowed while the coroutine is no longer active
        if (error is CancellationException) {
            coroutineContext.ensureActive()
        }
        Timber.e(error, "Couldn't fetch placed order")
    } else {
        val placedOrder: PlacedOrder = result.getOrThrow()
        model.orderConfirmationTrackingEvents.send(placedOrder)
        emit(placedOrder)
    }
}
