/*
 * Turns a stream of order-summary results into payment-method screen states, and handles
 * default-payment changes and the checkout payment page's events. Each result passes through
 * toState. Errors are tracked and mapped. Successes go through the mapper with two country flags.
 * A Loading result shows plain loading, or, while a default change is pending, the last complete
 * list with the chosen type marked. setAsDefaultPaymentMethodWith shares selectedPaymentType and
 * completedState with toState, emits an optimistic list, then reports the outcome on a channel.
 * The page's methods edit the shown Complete state, restore fetchedState on cancel and queue
 * PaymentEvents.
 */
package de.galronia.app.checkout.viewmodel

import androidx.lifecycle.viewModelScope

import timber.log.Timber

import app.operation.OperationResult
import app.tallevik.isNotValueOf

import de.galronia.app.checkout.old.mapper.OrderSummaryToPaymentMethodCompleteMapper
import de.galronia.app.checkout.old.model.DefaultPaymentTypeSelectionResult
import de.galronia.app.checkout.model.PaymentInfoWithBankingDetails
import de.galronia.app.checkout.model.PaymentMethodState
import de.galronia.app.checkout.model.PaymentMethodUiModel
import de.galronia.app.checkout.model.PaymentEvent
import de.galronia.app.domain.checkout.model.OrderSummary
import de.galronia.app.domain.checkout.model.PaymentMethod
import de.galronia.app.domain.tallevik.model.CountryCode
import de.galronia.app.domain.tallevik.model.CountryCodeRawValue
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.payment.SetDefaultPaymentUseCase
import de.galronia.app.domain.tracking.checkout.usecase.TrackFailedCheckoutPaymentChangeUseCase
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import defaultpayment.GetIsDefaultPaymentMethodEnabledUseCase

import countrycode.GetSelectedCountryCodeUseCase

class PaymentFragmentViewModel(
    private val orderSummaries: Flow<OperationResult<OrderSummary?>>,
    private val orderSummaryToPaymentMethodCompleteMapper: OrderSummaryToPaymentMethodCompleteMapper,
    private val getIsDefaultPaymentMethodEnabledUseCase: GetIsDefaultPaymentMethodEnabledUseCase,
    private val getSelectedCountryCodeUseCase: GetSelectedCountryCodeUseCase,
    private val setDefaultPaymentUseCase: SetDefaultPaymentUseCase,
    private val trackScreenUseCase: TrackScreenUseCase,
    private val trackFailedCheckoutPaymentChangeUseCase: TrackFailedCheckoutPaymentChangeUseCase,
    mainDispatcher: CoroutineDispatcher,
    defaultDispatcher: CoroutineDispatcher,
) : CheckoutStateViewModel<PaymentMethodState>(mainDispatcher, defaultDispatcher) {
    /**
     * Set by setAsDefaultPaymentMethodWith and cleared by a Success result or a failed request;
     * while it is non-null, a Loading result keeps the chosen type marked instead of showing plain
     * loading.
     */
    private var selectedPaymentType: PaymentMethod.Type? = null
    /**
     * Last Complete state seen in onStateChanged; it is the source list for the optimistic and
     * failure states, which fall back to an empty list when none has been seen.
     */
    private var completedState: PaymentMethodState.FetchCompleted.Complete? = null

    override fun orderSummaryFlow(): Flow<OperationResult<OrderSummary?>> = orderSummaries

    // One-shot results of selecting a default payment type
    private val paymentTypeSelectionResultChannel = Channel<DefaultPaymentTypeSelectionResult>()
    /**
     * Backed by a rendezvous channel, so each send in this class suspends until a collector takes
     * the value, and each value reaches only one collector.
     */
    val defaultPaymentTypeSelectionResults = paymentTypeSelectionResultChannel.receiveAsFlow()

    /**
     * Known connection and checkout errors get their own states; anything else becomes a
     * GeneralError wrapping Error.Unknown with the throwable's message.
     */
    private fun mapErrorToState(e: Throwable): PaymentMethodState = when (e) {
        is Error.Connection -> PaymentMethodState.Error.GeneralError(Error.Connection)
        is Error.Checkout.InstallmentsPaymentMethodNotAllowedForOrder -> PaymentMethodState.Error.InstallmentsPaymentMethodNotAllowedForOrder
        is Error.Checkout.DirectDebitPaymentMethodWithoutBankingDetails -> PaymentMethodState.Error.DirectDebitPaymentMethodWithoutBankingDetails
        is Error.Checkout.InvalidPaymentMethodForOrder -> PaymentMethodState.Error.InvalidPaymentMethodForOrder
        else -> PaymentMethodState.Error.GeneralError(Error.Unknown(e.message, e))
    }

    override suspend fun toState(resource: OperationResult<OrderSummary?>): PaymentMethodState = when (resource) {
        is OperationResult.Error -> {
            // Tracking runs before mapping, and its own failures are only logged, so they never
            // replace the error state.
            trackPaymentChangedError(resource.error)
            mapErrorToState(resource.error)
        }
        OperationResult.Loading -> {
            // With no pending default change, a Loading result is shown as plain loading.
            val selectedPaymentType = selectedPaymentType ?: return PaymentMethodState.Loading

            val paymentMethods = completedState?.paymentMethodUiModels ?: mutableListOf()
            val newPaymentMethods = paymentMethods.map { paymentMethod ->
                paymentMethod.copy().apply {
                    if (paymentMethodUiResources.type == selectedPaymentType) {
                        isSelected = true
                        isDefault = true
                        isTransientDefault = true
                    } else {
                        isSelected = false
                        isDefault = false
                        isTransientDefault = false
                    }
                }
            }

            PaymentMethodState.FetchCompleted.SettingDefault(ArrayList(newPaymentMethods))
        }
        is OperationResult.Success -> {
            // Fresh data ends any pending default change, so later Loading results show plain
            // loading again.
            selectedPaymentType = null

            // A successful result that carries no summary is shown as loading.
            val currentOrderSummary = resource.data ?: return PaymentMethodState.Loading

            // Enabled unless the configured phone code is the Swiss one; a failed lookup disables
            // it.
            val isDefaultPaymentMethodEnabled = try {
                getIsDefaultPaymentMethodEnabledUseCase.configRepository.getPhoneCode()
                    .isNotValueOf(CountryCodeRawValue.SWITZERLAND)
            } catch (e: Throwable) {
                Timber.e(e, "Couldn't get isDefaultPaymentMethodEnabled")
                false
            }

            // Compares the selected country code with the Swiss raw value; a failed lookup counts
            // as not Switzerland.
            val isSwitzerlandSelected = try {
                CountryCode(getSelectedCountryCodeUseCase.repository.getSelectedCountryCode()).value ==
                    CountryCodeRawValue.SWITZERLAND.value
            } catch (e: Throwable) {
                Timber.e(e, "Couldn't get isSwitzerlandSelected")
                false
            }

            orderSummaryToPaymentMethodCompleteMapper.map(
                OrderSummaryToPaymentMethodCompleteMapper.OrderSummaryWrapper(
                    orderSummary = currentOrderSummary,
                    isDefaultPaymentMethodEnabled = isDefaultPaymentMethodEnabled,
                    isSwitzerland = isSwitzerlandSelected,
                ),
            )
                // kept as fetched, for the page's "cancel"
                .also { fetchedState = it as? PaymentMethodState.FetchCompleted.Complete }
        }
    }

    /**
     * Only Complete states are kept, so SettingDefault, failure and error states leave the last
     * full list in place.
     */
    override fun onStateChanged(state: PaymentMethodState) {
        state.let { newState ->
            if (newState is PaymentMethodState.FetchCompleted.Complete) {
                completedState = newState
            }
        }
    }

    /**
     * Sends Initial through the same rendezvous channel, so the launched coroutine waits until a
     * collector takes it.
     */
    fun clearDefaultPaymentTypeSelectionResult() {
        viewModelScope.launch {
            paymentTypeSelectionResultChannel.send(DefaultPaymentTypeSelectionResult.Initial)
        }
    }

    private suspend fun trackPaymentChangedError(error: Throwable) {
        try {
            trackFailedCheckoutPaymentChangeUseCase.execute(error)
        } catch (e: Throwable) {
            Timber.e(e, "Couldn't track failed checkout payment method change")
        }
    }

    fun setAsDefaultPaymentMethodWith(
        paymentMethodType: PaymentMethod.Type,
        details: PaymentInfoWithBankingDetails?,
    ) {
        // Recorded before emitting, so a Loading result that arrives during the request rebuilds
        // the same optimistic list.
        selectedPaymentType = paymentMethodType

        val paymentMethods = completedState?.paymentMethodUiModels ?: mutableListOf()

        // Shows the chosen type as default while the request is running
        val newPaymentMethods = paymentMethods.map { paymentMethod ->
            if (paymentMethodType == paymentMethod.paymentMethodUiResources.type) {
                paymentMethod.copy(
                    isSelected = true,
                    isDefault = true,
                    isTransientDefault = true,
                )
            } else {
                paymentMethod.copy(
                    isSelected = false,
                    isDefault = false,
                    isTransientDefault = false,
                )
            }
        }

        emitState(PaymentMethodState.FetchCompleted.SettingDefault(ArrayList(newPaymentMethods)))

        viewModelScope.launch {
            val result = try {
                setDefaultPaymentUseCase.execute(paymentMethodType)
                // The default is stored first; a direct debit without details is then reported as
                // Invalid rather than Success.
                if (paymentMethodType == PaymentMethod.Type.DIRECT_DEBIT && details == null) {
                    DefaultPaymentTypeSelectionResult.Invalid
                } else {
                    DefaultPaymentTypeSelectionResult.Success(paymentMethodType, details)
                }
            } catch (e: Throwable) {
                Timber.e(e, "Couldn't set default Payment Method to $paymentMethodType")
                // Cleared so that later Loading results no longer show the failed choice.
                selectedPaymentType = null

                var finalState = mapErrorToState(e)
                // General errors keep the list visible: they become an update failure that carries
                // the last complete models, which still show the old default. Specific checkout
                // errors are emitted as they are.
                if (finalState is PaymentMethodState.Error.GeneralError) {
                    val paymentMethods = completedState?.paymentMethodUiModels ?: mutableListOf()
                    finalState = PaymentMethodState.FetchCompleted.UpdateDefaultPaymentMethodFailure(paymentMethods)
                }

                emitState(finalState)

                DefaultPaymentTypeSelectionResult.Error
            }

            // Sent whether the request succeeded or failed, and after any failure state has been
            // emitted.
            paymentTypeSelectionResultChannel.send(result)
        }
    }

    fun trackScreen() {
        viewModelScope.launch {
            try {
                trackScreenUseCase.execute(Screen.MyPaymentTypes)
            } catch (e: Throwable) {
                Timber.e(e, "Couldn't track screen ${Screen.MyPaymentTypes}")
            }
        }
    }

    // The payment page's side (used by CheckoutPaymentFragment): the state on show, the option
    // chosen on the page until "save", and the page's events, which CheckoutViewModel.onPaymentEvent
    // handles.
    private var fetchedState: PaymentMethodState.FetchCompleted.Complete? = null
    /**
     * Unlimited capacity lets trySend queue events from the page's click handlers without
     * suspending.
     */
    private val eventChannel = Channel<PaymentEvent>(Channel.UNLIMITED)
    val event: Flow<PaymentEvent> = eventChannel.receiveAsFlow()

    /**
     * Falls back to Loading when no state has been posted yet.
     */
    val currentState: PaymentMethodState get() = stateLiveData.value ?: PaymentMethodState.Loading

    /** Shows [paymentMethodUiModel]'s option as chosen; nothing is sent before [onPaymentSelected]. */
    fun updatePaymentMethodUiModel(paymentMethodUiModel: PaymentMethodUiModel?) {
        // Does nothing outside a Complete state.
        val state = currentState as? PaymentMethodState.FetchCompleted.Complete ?: return
        // Marks only options whose UI resources equal the given model's, and null deselects all.
        // Example: options A and B with B passed give A false and B true.
        emitState(state.copy(paymentMethodUiModels = state.paymentMethodUiModels.map {
            it.copy(isSelected = it.paymentMethodUiResources == paymentMethodUiModel?.paymentMethodUiResources)
        }))
    }

    /** Back to the options as the last verification gave them. */
    fun onCancelChanges() {
        // Does nothing when no Complete state has been fetched yet.
        fetchedState?.let(::emitState)
    }

    /** The chosen option (with its bank details and installment plan) becomes the order's payment. */
    fun onPaymentSelected(paymentState: PaymentMethodUiModel?, selectedPlanId: UInt?) {
        val model = paymentState ?: return
        val type = model.paymentMethodUiResources.type
        // The payment info is null unless the model has a usable holder and IBAN, as toPaymentInfo
        // checks.
        eventChannel.trySend(PaymentEvent.PaymentSelected(type, model.toPaymentInfo(type), selectedPlanId))
    }

    fun onSetPasswordClicked() { eventChannel.trySend(PaymentEvent.SetPassword) }

    fun onEditBankDetailsClicked() { eventChannel.trySend(PaymentEvent.EditBankDetails) }

    fun onChooseInstallmentsClicked() { eventChannel.trySend(PaymentEvent.ChooseInstallments) }

    private fun PaymentMethodUiModel.toPaymentInfo(type: PaymentMethod.Type): PaymentInfoWithBankingDetails? {
        // Both the holder name and an IBAN must be non-blank. rawIban is preferred over iban
        // whenever it is non-null, so a blank rawIban returns null even when iban is set.
        val holder = accountHolderName?.takeIf { it.isNotBlank() } ?: return null
        val accountIban = (rawIban ?: iban)?.takeIf { it.isNotBlank() } ?: return null
        return when (type) {
            PaymentMethod.Type.DIRECT_DEBIT -> PaymentInfoWithBankingDetails.DirectDebit(holder, accountIban)
            // Installments also need an installment count; without one, or for any other type, no
            // info is returned.
            PaymentMethod.Type.INSTALLMENTS_FACTORING ->
                installmentCount?.let { PaymentInfoWithBankingDetails.Installments(holder, accountIban, it) }
            else -> null
        }
    }
}

