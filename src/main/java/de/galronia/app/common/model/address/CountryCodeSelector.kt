/*
 * Returns the country code as a key for ordering validated addresses.
 */
package de.galronia.app.common.model.address

internal class CountryCodeSelector : (ValidatedAddressUiModel) -> String {
    override fun invoke(model: ValidatedAddressUiModel): String {
        return model.countryCode
    }
}
