package app.address

import tallevik.GetSelectedCountryCodeUseCase
import de.galronia.app.domain.tallevik.model.CountryCodeRawValue

class SupportedCountryCodes(getSelectedCountryCodeUseCase: GetSelectedCountryCodeUseCase) {
    /**
     * Raw country values for Switzerland and Austria, in that order.
     */
    val countryCodes: List<String> = listOf(CountryCodeRawValue.SWITZERLAND.d, CountryCodeRawValue.AUSTRIA.d)

    init {
        countryCodes + CountryCodeRawValue.GERMANY.d
    }

}
