/*
 * Builds the complete checkout address UI state from an order summary and three feature flags. The
 * invoice address and the delivery address list each go through their own mapper. The
 * same-as-invoice flag is wrapped in its UI state, and the flags become availability values. A
 * selected address id is then derived from these parts, and all of them are passed to the Complete
 * state.
 */
package de.galronia.app.checkout.old.address.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.checkout.old.address.model.AvailabilityValuesUiModel
import de.galronia.app.checkout.old.address.model.CheckoutAddressUiModel
import de.galronia.app.checkout.old.address.model.CheckoutAddressUiState
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import address2.DeliveryAddressMapper
import address2.InvoiceAddressMapper

class OrderSummaryAndAvailabilityValuesToInitialCheckoutAddressCompleteUiStateMapper(
    private val postalAddressToInvoiceCheckoutAddressUiModelMapper: InvoiceAddressMapper,
    private val addressToDeliveryCompleteStateCheckoutAddressUiModelMapper: DeliveryAddressMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<OrderSummaryAndAvailabilityValuesToInitialCheckoutAddressCompleteUiStateMapper.OrderSummaryAndAvailabilityValues, CheckoutAddressUiState.Complete>(
    defaultDispatcher
) {

    /**
     * The order summary plus three flags, which are copied or negated into the availability
     * values.
     */
    data class OrderSummaryAndAvailabilityValues(
        val orderSummary: OrderSummary,
        val isSetDefaultDeliveryAddressEnabled: Boolean,
        val isCreateAddressEnabled: Boolean,
        val isAddressModificationEnabled: Boolean
    )

    override suspend fun toMappedEntity(item: OrderSummaryAndAvailabilityValues): CheckoutAddressUiState.Complete {
        /**
         * The invoice is mapped first because its id is also the fallback selection.
         */
        val invoice = postalAddressToInvoiceCheckoutAddressUiModelMapper.toMappedEntity(item.orderSummary.invoiceAddress)
        val sameAsInvoice = CheckoutAddressUiModel.SameAsInvoiceUiState.Complete(
            item.orderSummary.isDeliveryAddressSameAsInvoiceAddress
        )
        val deliveryAddresses = addressToDeliveryCompleteStateCheckoutAddressUiModelMapper
            .toMappedEntity(item.orderSummary.deliveryAddresses)
            .toImmutableList()
        // The address restriction is shown while address modification is not enabled.
        val availabilityValues = AvailabilityValuesUiModel(
            item.isAddressModificationEnabled,
            item.isCreateAddressEnabled,
            !item.isAddressModificationEnabled,
            item.isSetDefaultDeliveryAddressEnabled,
            false
        )
        // Falls back to the invoice address when no delivery address is selected
        val selectedAddressId = if (!sameAsInvoice.isDefault) {
            // For example, unselected A and selected B give B's id, and with no selected address
            // the invoice id is used.
            deliveryAddresses.firstOrNull { it.isSelected }?.id ?: invoice.id
        } else {
            // A default same-as-invoice state always selects the invoice, even if a delivery
            // address is marked as selected.
            invoice.id
        }
        return CheckoutAddressUiState.Complete(availabilityValues, invoice, sameAsInvoice, deliveryAddresses, selectedAddressId)
    }
}
