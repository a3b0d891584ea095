package app.domain.search

import app.config.holder2.LocalizedConfigRepositoryContainer
import app.countryselection.FunctionDispatcher
import baseurl.UrlProvider

class BaseUrlProvider(
    getLimelightBaseUrlUseCase: LocalizedConfigRepositoryContainer,
) : UrlProvider() {
    /**
     * Created once, so baseUrlSource() returns the same instance on every call.
     */
    private val baseUrlSource = FunctionDispatcher(2, getLimelightBaseUrlUseCase)

    override fun baseUrlSource(): FunctionDispatcher = baseUrlSource
}
