/*
 * Builds the shared Koin module, using LambdaDispatcher(2) cast to a module receiver function as
 * its declaration block.
 */
package app.di2

import app.compose.lambdas.LambdaDispatcher
import org.koin.core.module.Module
import org.koin.dsl.module

internal object SharedModule {
    @Suppress("UNCHECKED_CAST")
    val sharedModule: Module = module(moduleDeclaration = LambdaDispatcher(2) as Module.() -> Unit)
}
