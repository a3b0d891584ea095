/*
 * Contract for a monitoring backend that records screen names, log entries and product-view
 * traces, and also takes consent updates through ConsentUpdater.
 */
package app.monitor

import consent2.ConsentUpdater
import de.galronia.app.domain.monitor.domain.LogEntry
import de.galronia.app.domain.tracking.firebaseperformance.FirebaseTraceState
import de.galronia.app.domain.tracking.screen.Screen

interface MonitorRepository : ConsentUpdater {

    fun setScreenName(screenName: String)

    fun flush()

    suspend fun saveLog(logEntry: LogEntry)

    /**
     * Log saving and product-view tracing suspend, while the other calls are plain. A product-view
     * trace may carry a null throwable.
     */
    suspend fun traceProductView(
        productView: Screen.ProductView,
        firebaseTraceState: FirebaseTraceState,
        throwable: Throwable?
    )

    fun isEnabled(): Boolean
}
