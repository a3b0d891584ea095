/*
 * Returns the nullable country name as a key for address ordering.
 */
package de.galronia.app.common.model.address

internal class CountryNameSelector : (ValidatedAddressUiModel) -> String? {
    override fun invoke(model: ValidatedAddressUiModel): String? {
        return model.countryName
    }
}
