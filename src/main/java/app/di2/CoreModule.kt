/*
 * Gathers six module holders into one list, in the order given, so they can be passed on as a
 * single value. It also declares a dispatcher lookup helper.
 */
package app.di2

import Ps.a_2
import app.mapper3.B_2

object CoreModule {
    val modules = listOf(
        FactoryModule.module,
        CoreModuleHolder.module,
        SharedModule.sharedModule,
        ExtraModule.extraModule,
        ProductDetailModule.productDetailModule,
        FeatureModuleHolder.module
    )

    // Resolves the dispatcher registered under the "main" qualifier
    @Suppress("UsePropertyAccessSyntax")
    fun a_2.getDefaultDispatcher(): B_2 =
      a(B_2::class, Ms.b_2.b("main"), null)
}
