/*
 * Exposes one module value, built by Cr.k_2.h from KoinModuleInitializer kind 1.
 */
package app.di2

import app.compose.lambdas2.KoinModuleInitializer

object CoreModuleHolder {
    val module: Ks.a_2 = Cr.k_2.h(KoinModuleInitializer(1))
}
