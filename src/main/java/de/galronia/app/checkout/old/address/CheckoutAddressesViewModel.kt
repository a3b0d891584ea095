/*
 * Holds the checkout address screen state in a state flow that starts as loading. At construction
 * it asks the checkout repository once for the order-summary operation status flow, inside the
 * view model's coroutine scope. If that request throws, the error is logged and the state is
 * replaced by an error UI state built by the error mapper. The other mappers and the permission
 * use cases are kept as fields for later state building.
 */
package de.galronia.app.checkout.old.address

import app.address.AddressActionPermissions
import app.address.LocalizedConfigRepositoryWrapper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import annotations.Serializer
import de.galronia.app.checkout.old.address.mapper.OrderSummaryAndAvailabilityValuesToInitialCheckoutAddressCompleteUiStateMapper
import de.galronia.app.checkout.old.address.model.CheckoutAddressUiState
import de.galronia.app.domain.address.usecase.GetIsCreateAddressEnabledUseCase
import de.galronia.app.domain.address.usecase.SetDefaultDeliveryAddressUseCase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import logging.Logger
import address2.AddressErrorMapper
import app.repositories.CheckoutRepositoryHolderAlt
import checkout2.CheckoutAddressReducer

@Serializer
class CheckoutAddressesViewModel(
    getOrderSummaryOperationStatusFlowUseCase: CheckoutRepositoryHolderAlt,
    private val setDefaultDeliveryAddressUseCase: SetDefaultDeliveryAddressUseCase,
    private val getIsCreateAddressEnabledUseCase: GetIsCreateAddressEnabledUseCase,
    private val getIsAddressModificationEnabledUseCase: AddressActionPermissions,
    private val getIsSetDefaultDeliveryAddressEnabledUseCase: LocalizedConfigRepositoryWrapper,
    private val orderSummaryAndAvailabilityValuesToInitialCheckoutAddressCompleteUiStateMapper: OrderSummaryAndAvailabilityValuesToInitialCheckoutAddressCompleteUiStateMapper,
    private val throwableToCheckoutAddressUiStateErrorMapper: AddressErrorMapper,
    private val checkoutAddressCompleteUiStateAndReductionEventToCheckoutAddressCompleteUiStateReducer: CheckoutAddressReducer,
) : ViewModel() {

    /**
     * This is the only UI state holder. It begins at Loading, and the block below changes it only
     * when the status flow cannot be obtained.
     */
    private val internalFlow = MutableStateFlow<CheckoutAddressUiState>(CheckoutAddressUiState.Loading)

    init {
        viewModelScope.launch {
            // Cancellation is rethrown through ensureActive when the coroutine is no longer active
            val getOrderSummaryOperationStatusFlow = try {
                // The call is wrapped so that a thrown error becomes a Result failure instead of
                // escaping the coroutine.
                Result.success(getOrderSummaryOperationStatusFlowUseCase.repository.getOrderSummaryOperationStatusFlow())
            } catch (e: Throwable) {
                // If the job was cancelled, ensureActive throws and the cancellation propagates. A
                // CancellationException raised while the job is still active is kept as an
                // ordinary failure.
                if (e is CancellationException) coroutineContext.ensureActive()
                Result.failure(e)
            }
                .onFailure {
                    // The cancellation check is repeated so that a cancelled job stops before it
                    // logs or writes an error state.
                    if (it is CancellationException) coroutineContext.ensureActive()
                    // A failure is logged and shown as the matching error state.
                    Logger.e(it, "Couldn't get OrderSummaryOperationStatusFlow")
                    internalFlow.value = throwableToCheckoutAddressUiStateErrorMapper.map(it)
                }
                .getOrElse {
                    // getOrElse runs only on failure. After the error handling above, an empty
                    // flow takes the place of the missing status flow.
                    if (it is CancellationException) coroutineContext.ensureActive()
                    emptyFlow()
                }
        }
    }
}
