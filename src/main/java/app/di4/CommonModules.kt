package app.di4

import org.koin.core.module.Module

/** The modules the screens share (app.di2): mappers, reducers, use cases, view models. */
val commonModules: List<Module> = app.di2.CoreModule.modules
