/*
 * Declares a single-method contract that returns a Flow4 value on demand.
 */
package app.common

import app.di.factories.Flow4

internal interface ValueProvider {
    fun get(): Flow4
}
