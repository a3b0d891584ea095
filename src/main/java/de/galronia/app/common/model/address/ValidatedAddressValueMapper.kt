/*
 * Function object that returns a validated address's zip code, which may be null.
 */
package de.galronia.app.common.model.address

class ValidatedAddressValueMapper : (ValidatedAddressUiModel) -> String? {
    override fun invoke(address: ValidatedAddressUiModel) = address.zipCode
}
