/*
 * Reads the kotlinx.coroutines.flow.defaultConcurrency system property once, as an Int, when the
 * object initializes.
 */
package app.di.factories

import properties.SystemProps

object FlowConcurrencyConfig {
    @JvmField
    val defaultConcurrency =
        SystemProps.systemProp(16, 1, Int.MAX_VALUE, "kotlinx.coroutines.flow.defaultConcurrency").toInt()
}
