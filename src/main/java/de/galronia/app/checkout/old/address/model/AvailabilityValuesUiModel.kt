/*
 * Holds five flags that decide which address actions the checkout screen allows or shows. The
 * companion builds a new instance that differs only in the set-default error flag.
 */
package de.galronia.app.checkout.old.address.model

data class AvailabilityValuesUiModel(
    val isAddressEditionEnabled: Boolean,
    val isAddressCreationEnabled: Boolean,
    val isAddressRestrictionDisplayed: Boolean,
    val isSetDefaultDeliveryAddressEnabled: Boolean,
    val isSetDefaultErrorDisplayed: Boolean
) {

    companion object {

        @JvmStatic
        fun withSetDefaultErrorDisplayed(model: AvailabilityValuesUiModel, isSetDefaultErrorDisplayed: Boolean): AvailabilityValuesUiModel {
            return AvailabilityValuesUiModel(
                isAddressEditionEnabled = model.isAddressEditionEnabled,
                isAddressCreationEnabled = model.isAddressCreationEnabled,
                isAddressRestrictionDisplayed = model.isAddressRestrictionDisplayed,
                isSetDefaultDeliveryAddressEnabled = model.isSetDefaultDeliveryAddressEnabled,
                isSetDefaultErrorDisplayed = isSetDefaultErrorDisplayed
            )
        }
    }
}
