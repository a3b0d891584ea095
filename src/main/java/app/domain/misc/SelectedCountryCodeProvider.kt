package app.domain.misc

import app.config.holder2.LocalizedConfigRepositoryHandle

/**
 * This only holds the handle and adds no logic of its own.
 */
class SelectedCountryCodeProvider(
    val getSelectedCountryCodeUseCase: LocalizedConfigRepositoryHandle
)
