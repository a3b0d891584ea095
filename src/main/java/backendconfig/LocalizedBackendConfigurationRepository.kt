package backendconfig

import app.tallevik.TalleVik

/** The localized backend configuration, under the name its callers give it. */
typealias LocalizedBackendConfigurationRepository = TalleVik
