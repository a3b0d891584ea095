package app.di4

import app.tallevik.TalleVik
import app.tallevik.TalleVikImpl
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The data layer's modules: the localized backend configuration (its base URL is the setting
 * "backend.url", see TalleVikImpl), and app.di5.modules (network client, data sources,
 * repositories) once app.di5 compiles.
 */
val dataModule: Module = module {
    single<TalleVik> { TalleVikImpl() }
}
