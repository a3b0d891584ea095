package app.di4

import app.di2.DispatchFunction
import app.koin.modules.DispatchingFunction
import org.koin.dsl.module

/**
 * Both modules are loaded together and share one Koin container.
 */
val appModules = listOf(
    module(moduleDeclaration = DispatchingFunction(9)),
    module(moduleDeclaration = DispatchFunction(5))
)
