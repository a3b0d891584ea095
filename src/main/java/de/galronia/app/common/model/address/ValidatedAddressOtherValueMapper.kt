/*
 * Function object that returns a validated address's city, which may be null.
 */
package de.galronia.app.common.model.address

class ValidatedAddressOtherValueMapper : (ValidatedAddressUiModel) -> String? {
    override fun invoke(address: ValidatedAddressUiModel) = address.city
}
