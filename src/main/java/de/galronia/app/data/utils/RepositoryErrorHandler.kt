package de.galronia.app.data.utils

import app.error.mapper2.ThrowableToErrorMapper
import app.operation.OperationResult
import de.galronia.app.domain.basket.model.Basket
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Publishes a basket repository's failures on its basket state, as the app's Error (used only by
 * BasketRepositoryImpl).
 */
interface RepositoryErrorHandler {
    fun getBasketStateFlow(): MutableStateFlow<OperationResult<Basket?>>
    fun getThrowableToErrorMapper(): ThrowableToErrorMapper

    suspend fun onError(throwable: Throwable) {
        getBasketStateFlow().value = OperationResult.Error(getThrowableToErrorMapper().map(throwable))
    }

    suspend fun getBasketId(): String?

    /**
     * A failure while a basket is stored (the shop refused a change to it) is published through onError, so the
     * page keeps its items beside the error. No basket (none stored, or dropped): the state it starts with, which
     * the page shows as the empty basket.
     */
    suspend fun handleUnexpectedError(error: Throwable? = null) {
        if (error != null && getBasketId() != null) onError(error) else getBasketStateFlow().value = OperationResult.Success(null)
    }

    /** A success goes to onSuccess; a failure is published through onError. */
    suspend fun runBasketTransaction(result: Result<Basket>, onSuccess: suspend (Basket) -> Unit) {
        result.fold(onSuccess = { onSuccess(it) }, onFailure = { onError(it) })
    }
}
