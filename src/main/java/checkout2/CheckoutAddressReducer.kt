/*
 * Reduces the complete checkout address UI state for three events and always returns a copy of the
 * state it was given. A set-to-default request puts either the current default delivery entry or
 * the same-as-invoice option into loading. Completion turns every loading delivery entry back into
 * a complete, non-default entry, settles the same-as-invoice state and sets the set-default error
 * display flag. Consuming the error clears that flag again.
 */
package checkout2

import app.mapper3.DefaultDispatcher
import app.tracking.common.replaceFirstMatching
import de.galronia.app.checkout.old.address.model.CheckoutAddressReductionEvent
import de.galronia.app.checkout.old.address.model.CheckoutAddressUiModel
import de.galronia.app.checkout.old.address.model.CheckoutAddressUiState
import de.galronia.app.domain.Reducer
import kotlinx.collections.immutable.toPersistentList

class CheckoutAddressReducer(
    defaultDispatcher: DefaultDispatcher
) : Reducer<CheckoutAddressUiState.Complete, CheckoutAddressReductionEvent, CheckoutAddressUiState.Complete>(
    defaultDispatcher
) {

    /**
     * Each branch builds its result only from the incoming state and the event, so the same inputs
     * always give the same output state.
     */
    override suspend fun doReduce(
        reducingEntity: CheckoutAddressUiState.Complete,
        input: CheckoutAddressReductionEvent
    ): CheckoutAddressUiState.Complete {
        return when (input) {
            is CheckoutAddressReductionEvent.SetToDefaultLoading -> {
                // The same-as-invoice option goes into loading only when the invoice address has
                // no id and that option is already complete; in every other case the default
                // delivery entry is marked instead.
                if (reducingEntity.invoiceAddressUiModel.id != null ||
                    reducingEntity.sameAsInvoiceAddressUiState !is CheckoutAddressUiModel.SameAsInvoiceUiState.Complete
                ) {
                    // Only the first entry whose isDefault is true is replaced, and only a
                    // complete entry is switched to loading; a matching entry in any other state
                    // is put back unchanged.
                    val newDeliveryAddressUiStates = reducingEntity.deliveryAddressUiStates
                        .replaceFirstMatching(
                            predicate = CheckoutAddressUiModel.WithAddressInformation::isDefault,
                        ) { deliveryAddressUiState ->
                            (deliveryAddressUiState as? CheckoutAddressUiModel.DeliveryUiState.Complete)
                                ?.toLoading() ?: deliveryAddressUiState
                        }

                    reducingEntity.copy(
                        deliveryAddressUiStates = newDeliveryAddressUiStates.toPersistentList(),
                    )
                } else {
                    reducingEntity.copy(
                        sameAsInvoiceAddressUiState = CheckoutAddressUiModel.SameAsInvoiceUiState.Loading,
                    )
                }
            }

            is CheckoutAddressReductionEvent.SetToDefaultComplete -> {
                // A missing invoice id is treated as the first load, which gives Complete(true);
                // any invoice id gives Complete(false).
                val isFirstLoading = reducingEntity.invoiceAddressUiModel.id == null

                val newSameAsInvoiceAddressUiState = if (isFirstLoading) {
                    CheckoutAddressUiModel.SameAsInvoiceUiState.Complete(true)
                } else {
                    CheckoutAddressUiModel.SameAsInvoiceUiState.Complete(false)
                }

                // Loading entries are turned into complete, non-default entries
                val newDeliveryAddressUiStates = reducingEntity.deliveryAddressUiStates
                    .map { deliveryAddressUiState ->
                        if (deliveryAddressUiState !is CheckoutAddressUiModel.DeliveryUiState.Loading) {
                            // Entries that are not loading keep their current state.
                            deliveryAddressUiState
                        } else {
                            // Id, name, street, zip code and city, and country are copied over,
                            // and the default flag is forced to false.
                            CheckoutAddressUiModel.DeliveryUiState.Complete(
                                deliveryAddressUiState.id,
                                deliveryAddressUiState.name,
                                deliveryAddressUiState.street,
                                deliveryAddressUiState.zipCodeAndCity,
                                deliveryAddressUiState.country,
                                false,
                            )
                        }
                    }.toPersistentList()

                // The set-default error display flag is always set here, whichever branch produced
                // the entries.
                reducingEntity.copy(
                    sameAsInvoiceAddressUiState = newSameAsInvoiceAddressUiState,
                    deliveryAddressUiStates = newDeliveryAddressUiStates,
                    availabilityValuesUiModel = reducingEntity
                        .availabilityValuesUiModel
                        .withSetDefaultErrorDisplayed(true),
                )
            }

            is CheckoutAddressReductionEvent.ErrorConsumed -> {
                reducingEntity.copy(
                    availabilityValuesUiModel = reducingEntity
                        .availabilityValuesUiModel
                        .withSetDefaultErrorDisplayed(false),
                )
            }
        }
    }
}
