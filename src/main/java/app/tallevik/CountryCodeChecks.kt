package app.tallevik

import de.galronia.app.domain.tallevik.model.CountryCodeRawValue

/**
 * Compares a raw country value of the localized backend configuration with a shop country.
 * Written from its callers.
 */
infix fun String.isValueOf(country: CountryCodeRawValue): Boolean =
    CountryCodeRawValue.fromRawValue(this) == country

infix fun String.isNotValueOf(country: CountryCodeRawValue): Boolean = !isValueOf(country)
