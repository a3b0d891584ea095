/*
 * Decides whether to show an address suggestion sheet for a validation origin by chaining three
 * steps that can fail: validating the delivery address, fetching validated addresses for it, and
 * building the initial uiState. Each step yields a Result, and a failure skips the later steps and
 * is passed on unchanged. A null initial state sets the status to Complete. Otherwise the origin
 * is stored, the status becomes ChoosingAddress and uiState is replaced. A failure is logged and
 * becomes an Error status, except for a CancellationException.
 */
package de.galronia.app.addresssuggestion

import de.galronia.app.addresssuggestion.model.AddressSuggestionUiState
import de.galronia.app.addresssuggestion.model.AddressValidationOrigin
import de.galronia.app.addresssuggestion.model.AddressValidationStatus
import de.galronia.app.domain.address.model.ValidatedAddresses
import de.galronia.app.domain.common.model.Address
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.update
import logging.Logger2

/**
 * If an address suggestion sheet cannot be started, immediately emits the validation complete event.
 * Otherwise, it prepares the uiState for the address suggestion sheet and emits the validation pending event.
 */
internal suspend fun AddressSuggestionViewModel.verifyValidationOrigin(validationOrigin: AddressValidationOrigin) {
    // Captured once so every ensureActive call checks this coroutine's own job; ensureActive
    // throws when that job is no longer active.
    val context = coroutineContext

    // A CancellationException only turns into a failure while the coroutine itself is still active
    val validatedAddressResult: Result<Address.Postal> = try {
        Result.success(
            when (validationOrigin) {
                is AddressValidationOrigin.WithDeliveryAddress -> {
                    validateDeliveryAddress(validationOrigin.deliveryAddress)
                }
            }
        )
    } catch (error: Throwable) {
        // A cancelled coroutine rethrows here, so cancellation propagates instead of being stored
        // as a failed Result.
        if (error is CancellationException) context.ensureActive()
        Result.failure(error)
    }

    val addressesResult: Result<Pair<Address.Postal, ValidatedAddresses>> =
        if (validatedAddressResult.isFailure) {
            val error = validatedAddressResult.exceptionOrNull()
            if (error is CancellationException) context.ensureActive()
            // exceptionOrNull returns the stored error for a failed Result; the fallback only
            // satisfies the non-null parameter of Result.failure.
            Result.failure(error ?: IllegalStateException("Current state is failure without exception!"))
        } else {
            try {
                val validatedAddress = validatedAddressResult.getOrThrow()
                // Pairing the input address with the fetched options lets the next step build the
                // state from both.
                Result.success(validatedAddress to fetchValidatedAddresses(validatedAddress))
            } catch (error: Throwable) {
                if (error is CancellationException) context.ensureActive()
                Result.failure(error)
            }
        }

    val initialUiStateResult: Result<AddressSuggestionUiState.WithAddresses.Initial?> =
        if (addressesResult.isFailure) {
            val error = addressesResult.exceptionOrNull()
            if (error is CancellationException) context.ensureActive()
            Result.failure(error ?: IllegalStateException("Current state is failure without exception!"))
        } else {
            try {
                val (validatedAddress, autocompleteOptions) = addressesResult.getOrThrow()
                Result.success(createInitialUiState(validatedAddress, validationOrigin, autocompleteOptions))
            } catch (error: Throwable) {
                if (error is CancellationException) context.ensureActive()
                Result.failure(error)
            }
        }

    initialUiStateResult.onSuccess { initialUiState ->
        /**
         * if address suggestion ui state was created, store the validation origin, update uiState and emit validation pending event
         */
        when (initialUiState) {
            null -> {
                /**
                 * if no address suggestion ui state was created, emit completion event
                 */
                validationStatus.update {
                    AddressValidationStatus.Complete
                }
            }
            else -> {
                // Stored before the status changes, so a later AddressSelectionConfirmed event
                // finds the origin in the view model.
                this@verifyValidationOrigin.validationOrigin = validationOrigin
                validationStatus.update { AddressValidationStatus.ChoosingAddress }
                uiState.getAndUpdate { initialUiState }
            }
        }
    }.onFailure { error ->
        if (error is CancellationException) context.ensureActive()
        Logger2.errorLogger.logException(error, "Could not verify validation origin: $validationOrigin")

        // A CancellationException that gets here arrived while this coroutine was still active, so
        // it resets the status to None instead of reporting an Error.
        val status = when (error) {
            is CancellationException -> AddressValidationStatus.None
            else -> AddressValidationStatus.Error(error)
        }
        validationStatus.update { status }
    }
}
