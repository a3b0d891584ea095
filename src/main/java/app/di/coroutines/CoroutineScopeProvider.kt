package app.di.coroutines

import Sq.d_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Provides a lazily created [CoroutineScope].
 */
@d_2
class CoroutineScopeProvider(
    val dispatchersProvider: CoroutineDispatchersProvider
) {
    /**
     * Uses SupervisorJob to ensure child failures don't cancel siblings.
     */
    val scope: CoroutineScope by lazy {
        // Built on first access. Every later read returns this same scope on Dispatchers.IO.
        CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }
}
