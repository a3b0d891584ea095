/*
 * Sealed set of three wrappers, Primary, Secondary and Fallback, each holding one TalleVik
 * repository, so a when over the variant can be exhaustive.
 */
package app.config.holder2

import app.tallevik.TalleVik

/**
 * Sealed class to represent variants of [TalleVik] instances.
 */
sealed class LocalizedConfigRepositoryVariant {
    class Primary(val localizedBackendConfigurationRepository: TalleVik) : LocalizedConfigRepositoryVariant()
    class Secondary(val localizedBackendConfigurationRepository: TalleVik) : LocalizedConfigRepositoryVariant()
    class Fallback(val localizedBackendConfigurationRepository: TalleVik) : LocalizedConfigRepositoryVariant()
}
