package app.domain.search

import app.config.holder2.LocalizedConfigRepositoryHandle
import app.serialization.providers.DispatchingAction
import countrycode.CountryCodeProvider

class SelectedCountryCodeProvider(
    getSelectedCountryCodeUseCase: LocalizedConfigRepositoryHandle,
) : CountryCodeProvider() {
    /**
     * Created once, so countryCodeSource() returns the same instance on every call.
     */
    private val countryCodeSource = DispatchingAction(3, getSelectedCountryCodeUseCase)
    override fun countryCodeSource(): DispatchingAction = countryCodeSource
}
