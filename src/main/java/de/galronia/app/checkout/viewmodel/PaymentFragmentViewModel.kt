package de.galronia.app.checkout.viewmodel

import Bq.d_2

import androidx.lifecycle.viewModelScope

import timber.log.Timber

import resource.Resource

import config.isEnabledIn

import de.galronia.app.checkout.mapper.OrderSummaryToPaymentMethodCompleteMapper
import de.galronia.app.checkout.model.CheckoutState
import de.galronia.app.checkout.model.DefaultPaymentTypeSelectionResult
import de.galronia.app.checkout.model.PaymentInfoWithBankingDetails
import de.galronia.app.checkout.model.PaymentMethodState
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
import kotlinx.coroutines.flow.t
import kotlinx.coroutines.launch

import defaultpayment.GetIsDefaultPaymentMethodEnabledUseCase

import country.GetSelectedCountryCodeUseCase

class PaymentFragmentViewModel(
    orderSummaryFlow: d_2<Resource<OrderSummary>>,
    private val orderSummaryToPaymentMethodCompleteMapper: OrderSummaryToPaymentMethodCompleteMapper,
    private val getIsDefaultPaymentMethodEnabledUseCase: GetIsDefaultPaymentMethodEnabledUseCase,
    private val getSelectedCountryCodeUseCase: GetSelectedCountryCodeUseCase,
    private val setDefaultPaymentUseCase: SetDefaultPaymentUseCase,
    private val trackScreenUseCase: TrackScreenUseCase,
    private val trackFailedCheckoutPaymentChangeUseCase: TrackFailedCheckoutPaymentChangeUseCase,
    mainDispatcher: CoroutineDispatcher,
    defaultDispatcher: CoroutineDispatcher,
) : CheckoutStateViewModel(mainDispatcher, defaultDispatcher) {
    private var selectedPaymentType: PaymentMethod.Type? = null
    private var completedState: PaymentMethodState.FetchCompleted.Complete? = null

    override val orderSummaryFlow: d_2<Resource<OrderSummary>> = orderSummaryFlow

    // One-shot results of selecting a default payment type
    private val paymentTypeSelectionResultChannel = Channel<DefaultPaymentTypeSelectionResult>()
    val defaultPaymentTypeSelectionResults = paymentTypeSelectionResultChannel.t()

    private fun mapErrorToState(e: Throwable): PaymentMethodState = when (e) {
        is Error.Connection -> PaymentMethodState.Error.GeneralError(Error.Connection)
        is Error.Checkout.InstallmentsPaymentMethodNotAllowedForOrder -> PaymentMethodState.Error.InstallmentsPaymentMethodNotAllowedForOrder
        is Error.Checkout.DirectDebitPaymentMethodWithoutBankingDetails -> PaymentMethodState.Error.DirectDebitPaymentMethodWithoutBankingDetails
        is Error.Checkout.InvalidPaymentMethodForOrder -> PaymentMethodState.Error.InvalidPaymentMethodForOrder
        else -> PaymentMethodState.Error.GeneralError(Error.Unknown(e.message, e))
    }

    override suspend fun toState(resource: Resource<OrderSummary>): PaymentMethodState = when (resource) {
        is Resource.Error -> {
            // Tracking runs before mapping and never throws, so a tracking failure can't replace
            // the checkout error state.
            trackPaymentChangedError(resource.throwable)
            mapErrorToState(resource.throwable)
        }
        Resource.Loading -> {
            // A non-null selection means a set-default request is running. Loading then rebuilds
            // the optimistic list instead of showing a spinner, so the chosen row stays marked as
            // default. Without a pending selection, plain Loading is returned.
            val selectedPaymentType = selectedPaymentType ?: return PaymentMethodState.Loading

            // Before any Complete state arrives this is empty, giving an empty SettingDefault
            // list.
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

            PaymentMethodState.FetchCompleted.SettingDefault(newPaymentMethods)
        }
        is Resource.BankAccountUiState -> {
            // Any data arrival ends the pending selection, so a later Loading shows a spinner
            // again.
            selectedPaymentType = null

            val currentOrderSummary = resource.data ?: return PaymentMethodState.Loading

            // Any lookup failure counts as disabled, so the list still renders without the default
            // option.
            val isDefaultPaymentMethodEnabled = try {
                isEnabledIn(
                    getIsDefaultPaymentMethodEnabledUseCase.configRepository.getDefaultPaymentMethodConfig(),
                    CountryCodeRawValue.SWITZERLAND,
                )
            } catch (e: Throwable) {
                Timber.e(e, "Couldn't get isDefaultPaymentMethodEnabled")
                false
            }

            // Any failure counts as "not Switzerland" rather than failing the whole state.
            val isSwitzerlandSelected = try {
                CountryCode(getSelectedCountryCodeUseCase.countryRepository.getSelectedCountryCode()).value ==
                    CountryCodeRawValue.SWITZERLAND.rawValue
            } catch (e: Throwable) {
                Timber.e(e, "Couldn't get isSwitzerlandSelected")
                false
            }

            orderSummaryToPaymentMethodCompleteMapper.map(
                OrderSummaryToPaymentMethodCompleteMapper.MapperInput(
                    orderSummary = currentOrderSummary,
                    isDefaultPaymentMethodEnabled = isDefaultPaymentMethodEnabled,
                    isSwitzerlandSelected = isSwitzerlandSelected,
                ),
            )
        }
    }

    /**
     * The cast throws if a state other than PaymentMethodState reaches this ViewModel.
     */
    override fun onStateChanged(state: CheckoutState) {
        (state as PaymentMethodState).let { newState ->
            if (newState is PaymentMethodState.FetchCompleted.Complete) {
                // Only fully fetched lists are cached. SettingDefault and error states never
                // overwrite it, so the optimistic and failure views always start from the last
                // real server list.
                completedState = newState
            }
        }
    }

    fun clearDefaultPaymentTypeSelectionResult() {
        viewModelScope.launch {
            // Sends Initial so the consumer can reset the last selection result.
            paymentTypeSelectionResultChannel.send(DefaultPaymentTypeSelectionResult.Initial)
        }
    }

    private suspend fun trackPaymentChangedError(error: Throwable) {
        try {
            trackFailedCheckoutPaymentChangeUseCase(error)
        } catch (e: Throwable) {
            Timber.e(e, "Couldn't track failed checkout payment method change")
        }
    }

    fun setAsDefaultPaymentMethodWith(
        paymentMethodType: PaymentMethod.Type,
        details: PaymentInfoWithBankingDetails?,
    ) {
        // Set before emitting and launching so that any Loading that arrives during the request
        // keeps the chosen type highlighted.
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
                paymentMethod.copy(isSelected = false)
            }
        }

        emitState(PaymentMethodState.FetchCompleted.SettingDefault(newPaymentMethods))

        viewModelScope.launch {
            val result = try {
                setDefaultPaymentUseCase(paymentMethodType)
                // The use case has already succeeded here, but direct debit without banking
                // details is still reported as Invalid so the screen can ask for them.
                if (paymentMethodType == PaymentMethod.Type.DIRECT_DEBIT && details == null) {
                    DefaultPaymentTypeSelectionResult.Invalid
                } else {
                    DefaultPaymentTypeSelectionResult.Success(paymentMethodType, details)
                }
            } catch (e: Throwable) {
                Timber.e(e, "Couldn't set default Payment Method to $paymentMethodType")
                // Cleared so later Loading states stop showing the optimistic selection.
                selectedPaymentType = null

                var finalState = mapErrorToState(e)
                // Specific checkout errors keep their own state. Only general errors fall back to
                // the last complete list, marked as a failed update.
                if (finalState is PaymentMethodState.Error.GeneralError) {
                    val paymentMethods = completedState?.paymentMethodUiModels ?: mutableListOf()
                    finalState = PaymentMethodState.FetchCompleted.UpdateDefaultPaymentMethodFailure(paymentMethods)
                }

                emitState(finalState)

                DefaultPaymentTypeSelectionResult.Error
            }

            // A default Channel has no buffer, so this suspends until a collector takes the
            // result. It runs in viewModelScope and is cancelled with the ViewModel.
            paymentTypeSelectionResultChannel.send(result)
        }
    }

    fun trackScreen() {
        viewModelScope.launch {
            try {
                trackScreenUseCase(Screen.MyPaymentTypes)
            } catch (e: Throwable) {
                Timber.e(e, "Couldn't track screen ${Screen.MyPaymentTypes}")
            }
        }
    }
}
