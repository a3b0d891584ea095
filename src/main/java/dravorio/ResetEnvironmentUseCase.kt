package dravorio

import app.domain.consent.ConsentManager

/**
 * Resets the app's backend environment at start-up; InitializationUseCases bundles it with the
 * other start-up use cases.
 */
class ResetEnvironmentUseCase(private val applicationRepository: ConsentManager)
