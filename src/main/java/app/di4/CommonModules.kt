package app.di4

import org.koin.core.module.Module

/**
 * The modules the screens share (app.di2): mappers, reducers, use cases, view models. They are
 * app.di2.CoreModule.modules, which join this list as app.di2's module files compile.
 */
val commonModules: List<Module> = listOf(app.di2.ExtraModule.extraModule)
