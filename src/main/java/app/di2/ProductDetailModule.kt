/*
 * Builds the product detail Koin module, using DefinitionLambda(0) as its declaration block.
 */
package app.di2

import org.koin.core.module.Module
import org.koin.dsl.module

internal object ProductDetailModule {
    @Suppress("UNCHECKED_CAST")
    val productDetailModule: Module = module(moduleDeclaration = DefinitionLambda(0) as Module.() -> Unit)
}
