/*
 * Describes where an address validation was started: editing a delivery or invoice address,
 * creating an address, or adding a light account's invoice address together with a birth date.
 * Every case carries a DeliveryAddress through WithDeliveryAddress, so callers can read it without
 * matching the subtype.
 */
package de.galronia.app.addresssuggestion.model

import kotlinx.datetime.LocalDate
import de.galronia.app.model.DeliveryAddress

sealed class AddressValidationOrigin {

    sealed class Edition : AddressValidationOrigin(), WithDeliveryAddress {
        data class Delivery(
            override val deliveryAddress: DeliveryAddress,
        ) : Edition()

        data class Invoice(
            override val deliveryAddress: DeliveryAddress,
        ) : Edition()
    }

    data class Creation(
        override val deliveryAddress: DeliveryAddress,
    ) : AddressValidationOrigin(), WithDeliveryAddress

    data class AddLightAccountInvoiceAddress(
        override val deliveryAddress: DeliveryAddress,
        val birthDate: LocalDate
    ) : AddressValidationOrigin(), WithDeliveryAddress

    sealed interface WithDeliveryAddress {
        val deliveryAddress: DeliveryAddress
    }
}
