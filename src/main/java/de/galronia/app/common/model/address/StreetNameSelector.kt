/*
 * Returns the street name, the third key when ordering validated addresses.
 */
package de.galronia.app.common.model.address

internal class StreetNameSelector : (ValidatedAddressUiModel) -> String? {
    override fun invoke(model: ValidatedAddressUiModel): String? {
        return model.streetName
    }
}
