/*
 * Exposes one module value, built by Cr.k_2.h from ModuleDispatch kind 1.
 */
package app.di2

import app.di.definitions2.ModuleDispatch

object FeatureModuleHolder {
    val module: Ks.a_2 = Cr.k_2.h(ModuleDispatch(1))
}
