package app.domain.misc

import app.config.holder2.LocalizedConfigRepositoryHandle

/**
 * The selected-country store: the code of the shop country the localized configuration holds.
 */
class SelectedCountryCodeProvider(
    val getSelectedCountryCodeUseCase: LocalizedConfigRepositoryHandle
) {
    fun getSelectedCountryCode(): String =
        getSelectedCountryCodeUseCase.localizedBackendConfigurationRepository.getCode()
}
