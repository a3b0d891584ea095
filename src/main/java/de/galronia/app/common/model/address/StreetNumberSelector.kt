/*
 * Returns the street number, compared after the salutation when ordering addresses.
 */
package de.galronia.app.common.model.address

internal class StreetNumberSelector : (ValidatedAddressUiModel) -> String? {
    override fun invoke(model: ValidatedAddressUiModel): String? {
        return model.streetNumber
    }
}
