package app.domain.search

import app.config.holder2.LocalizedConfigRepositoryHandle
import countrycode.CountryCodeProvider
import de.galronia.search.search.domain.model.SearchCountryCode

class SelectedCountryCodeProvider(
    getSelectedCountryCodeUseCase: LocalizedConfigRepositoryHandle,
) : CountryCodeProvider() {
    /**
     * Created once, so countryCodeSource() returns the same instance on every call. A failure
     * reading the code, or a country the search does not serve, gives DE.
     */
    private val countryCodeSource = {
        runCatching { getSelectedCountryCodeUseCase.localizedBackendConfigurationRepository.getCode() }
            .mapCatching { countryCode -> SearchCountryCode.entries.first { it.code.equals(countryCode, ignoreCase = true) } }
            .getOrDefault(SearchCountryCode.DE)
    }

    override fun countryCodeSource(): () -> SearchCountryCode = countryCodeSource
}
