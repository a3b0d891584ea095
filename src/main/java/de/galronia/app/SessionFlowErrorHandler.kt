/*
 * Logs any error from the session flow; the collector is not used, so no fallback value is
 * emitted.
 */
package de.galronia.app

import de.galronia.app.domain.login.model.Session
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class SessionFlowErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<Session?>, error: Throwable) {
        Timber.e(error, "There was an error updating the session flow")
    }
}
