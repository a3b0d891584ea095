package app.data.database

import app.config.holder2.LocalizedConfigRepositoryContainer

/**
 * Qualifiers for the re-authentication interceptor.
 *
 * @property getLimeLightApiBaseUrlUseCase Use case to provide the Lime Light API base URL.
 */
data class ReAuthenticationInterceptorQualifiers(
    val getLimeLightApiBaseUrlUseCase: LocalizedConfigRepositoryContainer
)
