/*
 * Drives the bank account step of checkout: each order-summary result from the injected flow
 * becomes a BankAccountInformationUiState, and the form's intents check or store the account
 * holder and IBAN. The overrides give the base class the flow and the per-result mapping: Error
 * gives a Connection or Unknown error state, Loading stays Loading, and Success goes through the
 * injected mapper. Each intent runs in viewModelScope and emits Loading before its outcome.
 * Outcomes leave both as emitted states and through the shared BankAccountViewModel.
 */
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
import app.checkout.payment.BankAccountViewModel
import app.operation.OperationResult
import app.payment.PaymentRepository
import androidx.lifecycle.viewModelScope
import de.galronia.app.domain.payment.AddNewBankAccountUseCase
import kotlinx.coroutines.launch
import timber.log.Timber

class BankAccountInformationViewModel internal constructor(
    private val orderSummaryFlow: Flow<OperationResult<OrderSummary>>,
    private val orderSummaryToBankAccountInformationUiStateMapper: BankAccountInfoMapper,
    private val paymentRepository: PaymentRepository,
    private val addNewBankAccountUseCase: AddNewBankAccountUseCase,
    private val bankAccountViewModel: BankAccountViewModel,
    mainDispatcher: CoroutineDispatcher,
    defaultDispatcher: CoroutineDispatcher,
) : CheckoutStateViewModel<BankAccountInformationUiState>(
    mainDispatcher = mainDispatcher,
    defaultDispatcher = defaultDispatcher
) {

    /**
     * The injected flow is returned as is, with no operator applied here.
     */
    override fun orderSummaryFlow(): Flow<OperationResult<OrderSummary>> = orderSummaryFlow

    override suspend fun mapOrderSummary(orderSummaryResult: OperationResult<OrderSummary>): BankAccountInformationUiState {

        // The when has no else branch, so these three cases are everything an OperationResult can
        // be here.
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

    /**
     * Every failure on the success path ends as Error.WithResourceId.Unknown and never as
     * Connection: null data is turned into an IllegalArgumentException, and mapper failures are
     * rethrown into this runCatching. For example, a Success whose data is null is logged and
     * yields Unknown.
     */
    private suspend fun resolveSuccessStatus(
        success: OperationResult.Success<OrderSummary>
    ): BankAccountInformationUiState {
        // runCatching also catches CancellationException, which is why both handlers check the
        // coroutine before treating the throwable as an ordinary error.
        return runCatching {
            success.data?.let { orderSummary ->
                toBankAccountInformationCompleteUiState(orderSummary = orderSummary)
            } ?: throw IllegalArgumentException("OrderSummary is null")
        }.onFailure {
            // A cancelled coroutine is not swallowed: ensureActive rethrows the cancellation
            if (it is CancellationException) coroutineContext.ensureActive()
            Timber.e(it, "Could not resolve $success to ${BankAccountInformationUiState::class.simpleName}")
        }.getOrElse {
            // ensureActive throws only if this coroutine is really cancelled, so a
            // CancellationException thrown while the job is still active falls through to Unknown.
            if (it is CancellationException) coroutineContext.ensureActive()
            BankAccountInformationUiState.Error.WithResourceId.Unknown
        }
    }

    /**
     * The mapper's result is returned unchanged; on failure the error is logged here and then
     * propagated, so the caller chooses the state.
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
        // Rethrown so that resolveSuccessStatus catches it and returns Unknown.
        throw it
    }

    /**
     * The screen's intents: the fields' changes need nothing until "save"; validating checks the
     * holder and the IBAN (which must name a bank) and hands them on as [BankAccountViewModel.Event.SaveBankInfo];
     * saving stores them with the customer, makes them the checkout's direct debit and goes back.
     */
    fun processIntent(intent: Intent) {
        // The name-change intents neither emit a state nor call anything.
        when (intent) {
            is Intent.FirstNameInputChanged, is Intent.SecondNameInputChanged -> Unit
            is Intent.ValidateBankingDetails -> viewModelScope.launch {
                emitState(BankAccountInformationUiState.Loading)
                // && short-circuits: if the owner name fails isPaymentMethodValid, the IBAN lookup
                // is never made. A valid name with an IBAN whose institution comes back null also
                // counts as invalid.
                val isValid = paymentRepository.isPaymentMethodValid(intent.bankAccountOwnerName) &&
                    paymentRepository.getInstitutionFromValidIban(intent.bankAccountOwnerIban) != null
                if (isValid) {
                    // Valid details are not saved here. They are published to the shared
                    // BankAccountViewModel, and this model emits nothing further, so its state
                    // stays at Loading. viewModelScope launches on the main dispatcher, which
                    // setting LiveData.value requires.
                    bankAccountViewModel.stateLiveData.value =
                        BankAccountViewModel.Event.SaveBankInfo(intent.bankAccountOwnerName, intent.bankAccountOwnerIban)
                } else {
                    emitState(BankAccountInformationUiState.ShowInputForm)
                }
            }
            is Intent.SaveBankingDetails -> viewModelScope.launch {
                emitState(BankAccountInformationUiState.Loading)
                // Only the use case call is inside runCatching; an exception thrown from the
                // onSuccess block is not caught by it.
                runCatching {
                    addNewBankAccountUseCase.execute(
                        AddNewBankAccountUseCase.IbanAndAccountHolder(intent.bankAccountOwnerIban, intent.bankAccountOwnerName)
                    )
                }.onSuccess {
                    // The shared model is told about the new details before navigation is
                    // requested.
                    bankAccountViewModel.onBankingDetailsEntered(intent.bankAccountOwnerName, intent.bankAccountOwnerIban)
                    emitState(BankAccountInformationUiState.NavigateToCheckout)
                }.onFailure {
                    if (it is CancellationException) coroutineContext.ensureActive()
                    Timber.e(it, "Couldn't save the banking details")
                    // The throwable is wrapped in OperationResult.Error so it goes through the
                    // same Connection/Unknown mapping as order-summary errors.
                    emitState(handleBankAccountInformationException(OperationResult.Error(it)))
                }
            }
        }
    }

    sealed interface Intent {
        data class FirstNameInputChanged(val text: CharSequence?) : Intent
        data class SecondNameInputChanged(val text: CharSequence?) : Intent
        data class ValidateBankingDetails(val bankAccountOwnerName: String, val bankAccountOwnerIban: String) : Intent
        data class SaveBankingDetails(val bankAccountOwnerName: String, val bankAccountOwnerIban: String) : Intent
    }

    private fun handleBankAccountInformationException(
        orderSummaryResult: OperationResult.Error
    ): BankAccountInformationUiState {
        // Only Error.Connection has its own state; every other error maps to Unknown.
        return when (orderSummaryResult.error) {
            is Error.Connection -> BankAccountInformationUiState.Error.WithResourceId.Connection
            else -> BankAccountInformationUiState.Error.WithResourceId.Unknown
        }
    }
}
