package app.di4

import org.koin.core.module.Module
import org.koin.dsl.module

/** The data layer's modules (app.di5): network client, data sources, repositories. */
val dataModule: Module = module { includes(app.di5.modules) }
