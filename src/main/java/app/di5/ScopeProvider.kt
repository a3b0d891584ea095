/*
 * Exposes a CoroutineScope for implementers to share with callers.
 */
package app.di5

import kotlinx.coroutines.CoroutineScope

interface ScopeProvider {

    val scope: CoroutineScope
}
