package app.domain.search

import app.config.holder2.LocalizedConfigRepositoryContainer
import baseurl.UrlProvider

class BaseUrlProvider(
    getLimelightBaseUrlUseCase: LocalizedConfigRepositoryContainer,
) : UrlProvider() {
    /**
     * Created once, so baseUrlSource() returns the same instance on every call. Any failure while
     * reading the base URL falls back to the fixed default address.
     */
    private val baseUrlSource = {
        runCatching { getLimelightBaseUrlUseCase.localizedBackendConfigurationRepository.getBaseUrl() }
            .getOrDefault("https://www.shop.example/dpl/")
    }

    override fun baseUrlSource(): () -> String = baseUrlSource
}
