/*
 * Verifies an order for the view model's current basket: it builds verify-order parameters, passes
 * them to the view model's verify use case, and hands any failure to a_2.a.e instead of throwing.
 * Each step's outcome is held in a Result, and whenever the failure is a CancellationException,
 * ensureActive is called first so that cancelling this coroutine still propagates rather than
 * being reported.
 */
package de.galronia.app.checkout.old.viewmodel

import de.galronia.app.domain.checkout.model.CheckoutParameter
import de.galronia.app.domain.checkout.usecase.VerifyOrderUseCase
import gt.a_2
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import app.mapper3.F_2

class VerifyOrderAction(
        private val viewModel: CheckoutViewModel,
        private val orderReference: String,
        private val validateOnly: Boolean
) {
    suspend operator fun invoke(coroutineScope: F_2) {
        // Without a basket id, nothing is verified and nothing is reported.
        val basketId = viewModel.getBasketId() ?: return
        val parameterResult: Result<CheckoutParameter.VerifyOrder> = try {
            Result.success(viewModel.createVerifyOrderParameter(basketId, orderReference, validateOnly))
        } catch (e: Throwable) {
            // ensureActive throws only if this coroutine's own job is cancelled, so a
            // CancellationException raised while the job is still active is kept as an ordinary
            // failure.
            if (e is CancellationException) coroutineContext.ensureActive()
            Result.failure(e)
        }
        val result: Result<Unit> = if (parameterResult.isFailure) {
            if (parameterResult.exceptionOrNull() is CancellationException) coroutineContext.ensureActive()
            val error = parameterResult.exceptionOrNull()
            if (error != null) {
                Result.failure(error)
            } else {
                Result.failure(IllegalStateException("Current state is failure without exception!"))
            }
        } else {
            try {
                val params = parameterResult.getOrThrow()
                val useCase: VerifyOrderUseCase = viewModel.verifyOrderUseCase
                useCase.execute(params)
                Result.success(Unit)
            } catch (e: Throwable) {
                if (e is CancellationException) coroutineContext.ensureActive()
                Result.failure(e)
            }
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            if (error is CancellationException) coroutineContext.ensureActive()
            // The caller gets neither a result nor an exception; failures end here with this fixed
            // message.
            a_2.a.e(error, "Couldn't verify order")
        }
    }
}
