package de.galronia.app.common.model.address

/**
 * Like ValidatedAddressValueMapper, but yields the city, not the zip code.
 */
class ValidatedAddressOtherValueMapper : (ValidatedAddressUiModel) -> Any? {
    override fun invoke(address: ValidatedAddressUiModel) = address.city
}
