package app.di5

import app.di.CoroutineScope

/**
 * Implementers expose a single CoroutineScope as a read-only property.
 */
interface ScopeProvider {

    val scope: CoroutineScope
}
