/*
 * Builds the initial address-suggestion state from the validated addresses and the address the
 * user typed. mapItem first turns the validated addresses into UI models, then turns the typed
 * address into a postal UI model and puts it at the end of the list. Each of the two steps runs
 * inside runCatching, which logs any failure. getOrThrow then throws that same failure again, so
 * if either step fails the whole state fails.
 */
package de.galronia.app.addresssuggestion.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.addresssuggestion.model.AddressSuggestionUiState
import de.galronia.app.checkout.old.mapper.AddressToAddressUiModelMapper
import de.galronia.app.common.model.address.AddressUiModel
import de.galronia.app.common.model.address.ValidatedAddressUiModel
import de.galronia.app.domain.address.model.ValidatedAddresses
import de.galronia.app.domain.common.model.Address
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.collections.immutable.toImmutableList
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import logging.Logger

class ValidatedAddressesAndTypedAddressToInitialWithAddressesUiStateMapper(
    private val validatedAddressesToValidatedAddressUiModelListMapper: ValidatedAddressesToValidatedAddressUiModelListMapper,
    private val addressToAddressUiModelMapper: AddressToAddressUiModelMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<ValidatedAddressesAndTypedAddressToInitialWithAddressesUiStateMapper.ValidatedAddressesAndTypedAddress, AddressSuggestionUiState.WithAddresses.Initial>(
    defaultDispatcher
) {

    /**
     * The typed address always comes last. For example, two validated models give a three-item
     * list with the typed address at index 2.
     */
    override suspend fun mapItem(value: ValidatedAddressesAndTypedAddress): AddressSuggestionUiState.WithAddresses.Initial {
        // getOrThrow throws the failure again after onFailure has logged it, so the typed address
        // is never mapped when this step fails.
        val validatedAddressUiModels = toUiModelList(value.validatedAddresses).getOrThrow().toList()
        val typedAddress = toUiModel(value.typedAddress).getOrThrow()
        return AddressSuggestionUiState.WithAddresses.Initial(
            (validatedAddressUiModels + typedAddress).toImmutableList()
        )
    }

    /**
     * Returns a Result. If the coroutine has been cancelled, ensureActive throws and logging is
     * skipped; any other failure is logged and returned in the Result.
     */
    private suspend fun toUiModelList(validatedAddresses: ValidatedAddresses) = runCatching {
        validatedAddressesToValidatedAddressUiModelListMapper.map(validatedAddresses)
    }.onFailure { throwable ->
        // Propagate cancellation of the calling coroutine instead of only logging it
        if (throwable is CancellationException) coroutineContext.ensureActive()
        Logger.e(
            throwable,
            "Could not map ${ValidatedAddresses::class.simpleName} to list of ${ValidatedAddressUiModel::class.simpleName}"
        )
    }

    /**
     * A mapped model that is not AddressUiModel.Postal makes requireNotNull throw
     * IllegalArgumentException. That exception is logged here and thrown from mapItem through
     * getOrThrow.
     */
    private suspend fun toUiModel(address: Address.Postal) = runCatching {
        val addressUiModel = addressToAddressUiModelMapper.map(address)
        requireNotNull(addressUiModel as? AddressUiModel.Postal) {
            "Address: ${addressUiModel::class.simpleName} is not ${AddressUiModel.Postal::class.simpleName}"
        }
    }.onFailure { throwable ->
        // Propagate cancellation of the calling coroutine instead of only logging it
        if (throwable is CancellationException) coroutineContext.ensureActive()
        Logger.e(throwable, "Could not map address: $address to ${AddressUiModel.Postal::class.simpleName}")
    }

    /**
     * Input pair for mapItem: the validation results plus the raw postal address the user entered.
     */
    data class ValidatedAddressesAndTypedAddress(
        val validatedAddresses: ValidatedAddresses,
        val typedAddress: Address.Postal
    )
}
