/*
 * Bundles a list of delivery addresses with a boolean create-permission flag.
 */
package de.galronia.app.domain.address.model

import de.galronia.app.domain.common.model.Address

data class DeliveryAddressesAndIsCreateAllowed(
    val deliveryAddresses: List<Address>,
    val isCreateAllowed: Boolean
)
