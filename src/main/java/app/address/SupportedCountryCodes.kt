/*
 * Exposes a read-only list of the Swiss and Austrian raw country code values, in that order; the
 * constructor's use case is not stored.
 */
package app.address

import countrycode.GetSelectedCountryCodeUseCase
import de.galronia.app.domain.tallevik.model.CountryCodeRawValue

class SupportedCountryCodes(getSelectedCountryCodeUseCase: GetSelectedCountryCodeUseCase) {
    val countryCodes: List<String> = listOf(CountryCodeRawValue.SWITZERLAND.rawValue, CountryCodeRawValue.AUSTRIA.rawValue)

    init {
        countryCodes + CountryCodeRawValue.GERMANY.rawValue
    }

}
