/*
 * Checks an address before saving it: a typed delivery address is converted to a postal address
 * and sent to the address repository for suggestions, then either saved at once or offered as
 * choices on a sheet. Two state flows carry the outcome. validationStatus goes from None to
 * Loading and then to ChoosingAddress, Complete or Error, while uiState holds the sheet's content.
 * verifyOrigin picks the save use case from the origin kind and runs it, both when there are no
 * suggestions and after the user confirms one. The private steps wrap their work in catching, log
 * failures and mostly rethrow, so an error travels up to the public entry points.
 */
package de.galronia.app.addresssuggestion

import app.address.AddressRepositoryHolder
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.galronia.app.addresssuggestion.mapper.ValidatedAddressesAndTypedAddressToInitialWithAddressesUiStateMapper
import de.galronia.app.addresssuggestion.mapper.AddressUiInfoToPostalAddressMapper
import de.galronia.app.addresssuggestion.model.AddressSuggestionUiState
import de.galronia.app.addresssuggestion.model.AddressValidationOrigin
import de.galronia.app.addresssuggestion.model.AddressValidationStatus
import de.galronia.app.checkout.old.mapper.DeliveryAddressToAddressMapper
import de.galronia.app.common.model.address.AddressUiModel
import de.galronia.app.domain.address.model.ValidatedAddresses
import de.galronia.app.domain.address.usecase.AddDeliveryAddressUseCase
import de.galronia.app.domain.address.usecase.AddLightAccountInvoiceAddressUseCase
import de.galronia.app.domain.address.usecase.EditInvoiceAddressUseCase
import de.galronia.app.domain.address.usecase.ReplaceDeliveryAddressUseCase
import de.galronia.app.domain.common.model.Address
import de.galronia.app.domain.common.model.Address.Postal
import de.galronia.app.domain.tracking.common.UpdateAccountTypeEventPropertyUseCase
import de.galronia.app.model.DeliveryAddress
import logging.Logger
import app.operation.OperationResult
import kotlinx.collections.immutable.ImmutableList
import addressSuggestion.AddressSuggestionErrorMapper
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * Of checkAddressUseCase only its addressRepository is used, for getValidatedAddresses.
 */
class AddressSuggestionViewModel(
    private val addDeliveryAddressUseCase: AddDeliveryAddressUseCase,
    private val replaceDeliveryAddressUseCase: ReplaceDeliveryAddressUseCase,
    private val editInvoiceAddressUseCase: EditInvoiceAddressUseCase,
    private val checkAddressUseCase: AddressRepositoryHolder,
    private val deliveryAddressToAddressMapper: DeliveryAddressToAddressMapper,
    private val validatedAddressesAndTypedAddressToInitialWithAddressesUiStateMapper: ValidatedAddressesAndTypedAddressToInitialWithAddressesUiStateMapper,
    private val addressUiInfoToPostalAddressMapper: AddressUiInfoToPostalAddressMapper,
    private val throwableWithCurrentAddressUiModelsToAddressSuggestionUiStateMapper: AddressSuggestionErrorMapper,
    private val addLightAccountInvoiceAddressUseCase: AddLightAccountInvoiceAddressUseCase,
    internal val updateAccountTypeEventPropertyUseCase: UpdateAccountTypeEventPropertyUseCase,
) : ViewModel() {

    /**
     * Publicly writable; each launched check overwrites it when its coroutine starts, so it holds
     * the origin of the latest check to begin running.
     */
    var validationOrigin: AddressValidationOrigin? = null

    /**
     * Starts at None, and nothing here sets it back to None. After a check it stays at Complete or
     * Error until the next call sets Loading.
     */
    val validationStatus = MutableStateFlow<AddressValidationStatus>(AddressValidationStatus.None)

    internal val uiState = MutableStateFlow<AddressSuggestionUiState>(AddressSuggestionUiState.WithoutAddresses.Initial)
    /**
     * Observers get a read-only view of the same value, and writes go through uiState.
     */
    val uiStateFlow: StateFlow<AddressSuggestionUiState> = uiState.asStateFlow()

    fun verifyValidationOrigin(addressValidationOrigin: AddressValidationOrigin) {
        // Set before launching, so observers see Loading at once, even before the coroutine
        // starts.
        validationStatus.update { AddressValidationStatus.Loading }
        viewModelScope.launch {
            // Assigned only once the coroutine runs; a confirmation from the sheet reads it.
            this@AddressSuggestionViewModel.validationOrigin = addressValidationOrigin
            catching {
                // The cast is inside catching, so an origin that is not WithDeliveryAddress ends
                // as an Error status carrying a ClassCastException rather than crashing the
                // coroutine.
                val postalAddress = toPostalAddressOrThrow((addressValidationOrigin as AddressValidationOrigin.WithDeliveryAddress).deliveryAddress)
                // getOrNull treats a failed repository call like having no suggestions, so the
                // typed address is still saved. The failure was already logged inside
                // getValidatedAddressesOrThrow.
                val validatedAddresses = catching { getValidatedAddressesOrThrow(postalAddress) }.getOrNull()
                getInitialUiStateOrNullWith(postalAddress, addressValidationOrigin, validatedAddresses)
            }.onSuccess { initialUiState ->
                // With suggestions the sheet opens to choose one; without, the typed address is saved.
                if (initialUiState != null) uiState.update { initialUiState }
                // Example: suggestions returned gives ChoosingAddress with uiState filled. A null
                // or failed lookup followed by a successful save gives Complete. A failed save
                // lands in onFailure below as Error.
                validationStatus.update { if (initialUiState != null) AddressValidationStatus.ChoosingAddress else AddressValidationStatus.Complete }
            }.onFailure { error ->
                validationStatus.update { AddressValidationStatus.Error(error) }
            }
        }
    }

    /**
     * Each branch logs and rethrows, so a failed save reaches the caller's catching.
     */
    private suspend fun AddressValidationOrigin.verifyOrigin(postal: Postal): Unit = when (this) {
        is AddressValidationOrigin.Creation -> addDeliveryAddress(postal)
        is AddressValidationOrigin.Edition.Delivery -> replaceDeliveryAddress(postal)
        is AddressValidationOrigin.Edition.Invoice -> editInvoiceAddress(postal)
        is AddressValidationOrigin.AddLightAccountInvoiceAddress -> addLightAccountInvoiceAddress(this, postal)
    }

    private suspend fun addDeliveryAddress(postal: Postal) {
        catching {
            val response = addDeliveryAddressUseCase.execute(postal)
            // require turns any OperationResult other than Success into an
            // IllegalArgumentException, which is logged and then rethrown by getOrThrow.
            require(response is OperationResult.Success<*>)
        }.onFailure { error ->
            Logger.error(error, "Could not add delivery address with ${Postal::class.simpleName}: $postal")
        }.getOrThrow()
    }

    private suspend fun replaceDeliveryAddress(postal: Postal) {
        catching {
            val response = replaceDeliveryAddressUseCase.execute(postal)
            require(response is OperationResult.Success<*>)
        }.onFailure { error ->
            Logger.error(error, "Could not replace delivery address with ${Postal::class.simpleName}: $postal")
        }.getOrThrow()
    }

    private suspend fun editInvoiceAddress(postal: Postal) {
        catching {
            val response = editInvoiceAddressUseCase.execute(postal)
            require(response is OperationResult.Success<*>)
        }.onFailure { error ->
            Logger.error(error, "Could not edit invoice address with ${Postal::class.simpleName}: $postal")
        }.getOrThrow()
    }

    private suspend fun addLightAccountInvoiceAddress(
        validationOrigin: AddressValidationOrigin.AddLightAccountInvoiceAddress,
        postal: Postal,
    ) {
        // This function rethrows after logging the outer result. Its callers therefore see a
        // failure from this branch.
        catching {
            // A failure of the use case itself is rethrown here
            catching {
                // Only a thrown error counts as a failure here; the value returned by execute is
                // discarded.
                addLightAccountInvoiceAddressUseCase.execute(
                    AddLightAccountInvoiceAddressUseCase.LightAccountAddressInfo(
                        address = postal,
                        dateOfBirth = validationOrigin.birthDate,
                    )
                )
            }.getOrThrow()

            // The 3500 ms wait is inside the outer catching, so the caller's completion waits for
            // it. If the coroutine is cancelled during the wait, catching rethrows instead of
            // logging a failure.
            delay(3500L)
        }.onSuccess {
            // Runs in its own coroutine in viewModelScope, only after a successful add, so the
            // tracking update neither delays nor fails the save.
            viewModelScope.launch { updateAccountTypeTrackingUserProperty() }
        }.onFailure { error ->
            Logger.error(error, "Could not add light account invoice address with ${Postal::class.simpleName}: $postal")
        }.getOrThrow()
    }

    private suspend fun getInitialUiStateOrNullWith(
        postalAddress: Postal,
        addressValidationOrigin: AddressValidationOrigin,
        fetchedAddresses: ValidatedAddresses?,
    ): AddressSuggestionUiState.WithAddresses.Initial? = if (fetchedAddresses != null) {
        // Non-null suggestions build the sheet state and skip saving; the save then happens in
        // onAddressSelectionConfirmed.
        toInitialStateOrThrowWith(fetchedAddresses, postalAddress)
    } else {
        // With no suggestions the typed address is saved straight away, and a failed save
        // propagates to verifyValidationOrigin's onFailure.
        addressValidationOrigin.verifyOrigin(postalAddress)
        null
    }

    private suspend fun toInitialStateOrThrowWith(
        validatedAddresses: ValidatedAddresses,
        address: Postal,
    ): AddressSuggestionUiState.WithAddresses.Initial = catching {
        // A mapping failure is logged and rethrown, which ends the check with an Error status.
        validatedAddressesAndTypedAddressToInitialWithAddressesUiStateMapper.map(
            ValidatedAddressesAndTypedAddressToInitialWithAddressesUiStateMapper.ValidatedAddressesAndTypedAddress(validatedAddresses, address)
        )
    }.onFailure { error ->
        Logger.error(error, "There was an error mapping from ${ValidatedAddresses::class.simpleName} $validatedAddresses and ${Address::class.simpleName} $address")
    }.getOrThrow()

    private suspend fun getValidatedAddressesOrThrow(
        postalAddress: Postal,
    ): ValidatedAddresses? = catching {
        // A null result is returned unchanged, and the caller treats it as no suggestions.
        checkAddressUseCase.addressRepository.getValidatedAddresses(postalAddress)
    }.onFailure { error ->
        Logger.error(error, "Could not get validated addresses")
    }.getOrThrow()

    private suspend fun toPostalAddressOrThrow(deliveryAddress: DeliveryAddress): Postal = catching {
        // The mapper can return an Address that is not Postal. requireNotNull on the safe cast
        // turns that into an IllegalArgumentException inside mapCatching, so it reaches the same
        // log and rethrow.
        deliveryAddressToAddressMapper.map(deliveryAddress)
    }.mapCatching { address ->
        requireNotNull(address as? Postal) { "The address $deliveryAddress is not a postal address" }
    }.onFailure { error ->
        Logger.error(error, "Could not map from this ${DeliveryAddress::class.simpleName}: $deliveryAddress to ${Address::class.simpleName}")
    }.getOrThrow()

    /**
     * Saves the address chosen on the sheet for the origin that was checked (called by
     * AddressSuggestionEventHandler): the check completes, or the sheet shows the error.
     */
    suspend fun onAddressSelectionConfirmed(origin: AddressValidationOrigin, information: AddressUiModel.WithPostalInformation) {
        // This cast is outside catching, so an origin of another kind throws to the caller instead
        // of producing an error state.
        val typed = (origin as AddressValidationOrigin.WithDeliveryAddress).deliveryAddress
        catching {
            // careOf, the default-shipping flag and addressNr come from the typed address, not
            // from the chosen suggestion. A null default flag counts as false.
            val postal = addressUiInfoToPostalAddressMapper.map(
                AddressUiInfoToPostalAddressMapper.AddressUiInfo(information, typed.careOf, typed.defaultShippingAddress == true, typed.addressNr)
            )
            origin.verifyOrigin(postal)
        }.onSuccess {
            // Only the status changes on success; uiState keeps the sheet content.
            validationStatus.update { AddressValidationStatus.Complete }
        }.onFailure { error ->
            onAddressSelectionConfirmationError(error, information)
        }
    }

    private suspend fun onAddressSelectionConfirmationError(
        error: Throwable,
        information: AddressUiModel.WithPostalInformation,
    ) {
        // Status is set before uiState, so a collector may briefly see Error while uiState still
        // holds the previous sheet.
        validationStatus.update { AddressValidationStatus.Error(error) }
        // MutableStateFlow.update reruns the lambda if another write races it, so the error
        // mapping can run more than once.
        uiState.update { current ->
            when (current) {
                is AddressSuggestionUiState.WithAddresses -> toUiStateWith(error, information, current.addressUiModels)
                is AddressSuggestionUiState.WithoutAddresses -> current.also {
                    // A state without addresses has no list to build an error state from, so it is
                    // kept unchanged and only a warning is logged.
                    Logger.warn(
                        "Attempted to update uiState on confirmation error with current uiState without addresses: $current"
                    )
                }
            }
        }
    }

    private suspend fun toUiStateWith(
        error: Throwable,
        information: AddressUiModel.WithPostalInformation,
        addresses: ImmutableList<AddressUiModel.WithPostalInformation>,
    ): AddressSuggestionUiState = catching {
        throwableWithCurrentAddressUiModelsToAddressSuggestionUiStateMapper.map(
            AddressSuggestionErrorMapper.ThrowableWithCurrentAddressUiModels(error, information, addresses)
        )
    }.onFailure { mappingError ->
        Logger.error(mappingError, "Could not map $error to UI state")
    }.getOrElse {
        // If the error mapper itself fails, a generic dismissible error keeps the chosen address
        // and the current list, so the sheet can still show them.
        AddressSuggestionUiState.WithAddresses.DismissibleError.Unknown(information, addresses)
    }
}

// Like runCatching, but rethrows when the calling coroutine itself has been cancelled.
private suspend inline fun <T> catching(block: () -> T): Result<T> = try {
    // kotlinx.coroutines' CancellationException is an alias of this java.util.concurrent class on
    // the JVM, so coroutine cancellations match the check below.
    Result.success(block())
} catch (error: Throwable) {
    // ensureActive throws only when the calling coroutine's job is cancelled. A
    // CancellationException raised by something else while this coroutine is still active becomes
    // an ordinary failure.
    if (error is CancellationException) currentCoroutineContext().ensureActive()
    Result.failure(error)
}
