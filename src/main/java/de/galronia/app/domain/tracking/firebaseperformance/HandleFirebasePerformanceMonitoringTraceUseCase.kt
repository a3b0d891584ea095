/*
 * Passes a product-view performance trace to the monitoring repository, and does nothing when
 * monitoring is disabled.
 */
package de.galronia.app.domain.tracking.firebaseperformance

import app.monitor.MonitorRepository
import de.galronia.app.domain.tracking.screen.Screen
import performance.PerformanceTraceEvent

/**
 * Trace product view
 */
class HandleFirebasePerformanceMonitoringTraceUseCase(private val monitoringRepository: MonitorRepository) {

    suspend fun execute(event: PerformanceTraceEvent) {
        if (!monitoringRepository.isEnabled()) {
            return
        }
        // The event is read by position: first is the screen, second is the trace state and third
        // is an optional error.
        val screen: Screen.ProductView = event.first
        val state: FirebaseTraceState = event.second
        val error: Throwable? = event.third

        monitoringRepository.traceProductView(screen, state, error)
    }
}
