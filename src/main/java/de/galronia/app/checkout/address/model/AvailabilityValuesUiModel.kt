/*
 * Bundles five independent boolean flags for address editing, address creation, the restriction
 * notice, setting a default delivery address and its error.
 */
package de.galronia.app.checkout.address.model

data class AvailabilityValuesUiModel(
    val isAddressEditionEnabled: Boolean,
    val isAddressCreationEnabled: Boolean,
    val isAddressRestrictionDisplayed: Boolean,
    val isSetDefaultDeliveryAddressEnabled: Boolean,
    val isSetDefaultErrorDisplayed: Boolean
)
