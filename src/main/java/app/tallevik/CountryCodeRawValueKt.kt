/*
 * Infix helpers that compare a string with a country code raw value's value, case-sensitively.
 */
package app.tallevik

import de.galronia.app.domain.tallevik.model.CountryCodeRawValue

infix fun String.isValueOf(rawValue: CountryCodeRawValue) = this == rawValue.value

infix fun String.isNotValueOf(rawValue: CountryCodeRawValue) = !isValueOf(rawValue)
