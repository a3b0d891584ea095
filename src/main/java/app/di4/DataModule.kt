package app.di4

import app.tallevik.TalleVik
import app.tallevik.TalleVikImpl
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The data layer's modules (app.di5: network client, data sources, repositories) and the localized
 * backend configuration (its base URL is the setting "backend.url", see TalleVikImpl).
 */
val dataModule: Module = module {
    includes(app.di5.modules)
    single<TalleVik> { TalleVikImpl() }
}
