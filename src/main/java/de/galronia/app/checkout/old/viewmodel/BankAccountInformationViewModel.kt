package de.galronia.app.checkout.old.viewmodel

import de.galronia.app.checkout.old.model.BankAccountInformationUiState
import de.galronia.app.domain.checkout.model.OrderSummary
import de.galronia.app.domain.error.Error
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import app.checkout.mapper.BankAccountInfoMapper
import app.operation.OperationResult
import timber.log.Timber

/**
 * Turns each order summary result into the bank account screen state. Error results map by error
 * type, Loading maps to Loading, and Success maps through the mapper.
 */
class BankAccountInformationViewModel(
    private val orderSummaryFlow: Flow<OperationResult<OrderSummary>>,
    private val orderSummaryToBankAccountInformationUiStateMapper: BankAccountInfoMapper,
    mainDispatcher: CoroutineDispatcher,
    defaultDispatcher: CoroutineDispatcher,
) : CheckoutStateViewModel<BankAccountInformationUiState>(
    mainDispatcher = mainDispatcher,
    defaultDispatcher = defaultDispatcher
) {

    override fun orderSummaryFlow(): Flow<OperationResult<OrderSummary>> = orderSummaryFlow

    override suspend fun onStateChanged(orderSummaryResult: OperationResult<OrderSummary>): BankAccountInformationUiState {

        return when (orderSummaryResult) {
            is OperationResult.Error -> handleBankAccountInformationException(
                orderSummaryResult = orderSummaryResult
            )

            is OperationResult.Loading -> BankAccountInformationUiState.Loading

            is OperationResult.Success -> {
                resolveSuccessStatus(success = orderSummaryResult)
            }
        }
    }

    private suspend fun resolveSuccessStatus(
        success: OperationResult.Success<OrderSummary>
    ): BankAccountInformationUiState {
        // Null data and mapper failures both end in the Unknown error state, so callers never get
        // an exception.
        return runCatching {
            success.data?.let { orderSummary ->
                toBankAccountInformationCompleteUiState(orderSummary = orderSummary)
            } ?: throw IllegalArgumentException("OrderSummary is null")
        }.onFailure {
            // A cancelled coroutine is not swallowed: ensureActive rethrows the cancellation
            if (it is CancellationException) coroutineContext.ensureActive()
            Timber.e(it, "Could not resolve $success to ${BankAccountInformationUiState::class.simpleName}")
        }.getOrElse {
            // A CancellationException while the coroutine is still active is not rethrown. It ends
            // in Unknown like any other failure.
            if (it is CancellationException) coroutineContext.ensureActive()
            BankAccountInformationUiState.Error.WithResourceId.Unknown
        }
    }

    /**
     * Mapper failures are logged here and rethrown, and resolveSuccessStatus turns them into
     * Unknown. Each failure is therefore logged twice.
     */
    private suspend fun toBankAccountInformationCompleteUiState(
        orderSummary: OrderSummary
    ): BankAccountInformationUiState = runCatching {
        orderSummaryToBankAccountInformationUiStateMapper.map(orderSummary)
    }.onFailure {
        if (it is CancellationException) coroutineContext.ensureActive()
        Timber.e("Could not map from ${OrderSummary::class.simpleName} to ${BankAccountInformationUiState::class.simpleName}")
    }.getOrElse {
        if (it is CancellationException) coroutineContext.ensureActive()
        throw it
    }

    private fun handleBankAccountInformationException(
        orderSummaryResult: OperationResult.Error
    ): BankAccountInformationUiState {
        // Only connection errors get their own state. Every other error type becomes Unknown.
        return when (orderSummaryResult.error) {
            is Error.Connection -> BankAccountInformationUiState.Error.WithResourceId.Connection
            else -> BankAccountInformationUiState.Error.WithResourceId.Unknown
        }
    }
}
