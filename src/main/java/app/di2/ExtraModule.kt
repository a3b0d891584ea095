package app.di2

import app.callbacks2.KoinDefinitionLambda
import org.koin.core.module.Module
import org.koin.dsl.module

internal object ExtraModule {
    /**
     * The cast is unchecked, so the lambda must accept a Module argument.
     */
    @Suppress("UNCHECKED_CAST")
    val extraModule: Module = module(moduleDeclaration = KoinDefinitionLambda(5) as Module.() -> Unit)
}
