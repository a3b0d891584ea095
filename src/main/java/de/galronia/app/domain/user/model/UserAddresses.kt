package de.galronia.app.domain.user.model

import de.galronia.app.domain.common.model.Address

/**
 * Encapsulates the invoice address, the delivery address and other addresses for a user.
 */
data class UserAddresses(
    val invoiceAddress: Address.Postal?,
    val deliveryAddress: Address?,
    val otherAddresses: ArrayList<Address>,
    val isCreateAllowed: Boolean,
)
