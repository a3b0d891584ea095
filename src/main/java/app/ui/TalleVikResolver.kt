/*
 * Resolves the UI configuration for the selected country. If reading the code, wrapping it in
 * CountryCode or mapping it throws, the error is logged and GERMANY is returned.
 */
package app.ui

import app.config.holder2.LocalizedConfigRepositoryHandle
import logging.Logger
import de.galronia.app.domain.tallevik.model.CountryCode
import de.galronia.app.util.locale.CountryUiConfiguration

object TalleVikResolver {
    fun resolveCountryUiConfiguration(getSelectedCountryCodeUseCase: LocalizedConfigRepositoryHandle): CountryUiConfiguration =
        runCatching {
            val countryCode = CountryCode(getSelectedCountryCodeUseCase.repository.getSelectedCountryCode()).value
            CountryUiConfiguration.fromCountryCode(countryCode)
        }.onFailure { Logger.e(it, "Couldn't fetchCountryUiConfiguration") }.getOrDefault(CountryUiConfiguration.GERMANY)
}
