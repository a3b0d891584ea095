package de.galronia.app.data.tracking.personalization

import android.app.Application
import app.tallevik.TalleVik
import com.tealium.core.Environment
import com.tealium.core.Tealium
import com.tealium.core.TealiumConfig

/**
 * Creates the Tealium instance PersonalizationDataSourceImpl tracks through (account, profile and
 * environment as the app's Tealium configuration names them), one per shop country.
 */
class TealiumInitializer(
    private val application: Application,
    private val localizedBackendConfigurationRepository: TalleVik,
    private val personalizationEventNameValidator: PersonalizationEventNameValidator,
) {
    operator fun invoke(): Tealium = Tealium.create(
        "personalization_" + localizedBackendConfigurationRepository.getCode(),
        TealiumConfig(application, "ACCOUNT_NAME", "main", Environment.PROD),
    )
}
