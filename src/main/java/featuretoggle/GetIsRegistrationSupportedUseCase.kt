/*
 * Decides registration support from the selected country code, read again on every call.
 */
package featuretoggle

import app.domain.misc.SelectedCountryCodeProvider
import app.tallevik.isNotValueOf
import de.galronia.app.domain.tallevik.model.CountryCodeRawValue

/**
 * Registration is supported in every shop country but Switzerland.
 */
class GetIsRegistrationSupportedUseCase(private val selectedCountryCodeProvider: SelectedCountryCodeProvider) {
    /**
     * Nothing is cached, so after a country change the next call answers for the new country.
     */
    operator fun invoke(): Boolean =
        selectedCountryCodeProvider.getSelectedCountryCode().isNotValueOf(CountryCodeRawValue.SWITZERLAND)
}
