/*
 * Clears cached list properties once at startup and again each time the inactivity flow reports
 * the threshold reached. One coroutine on the process lifecycle scope does the first clearing and
 * then collects isInactivityThresholdReached. A failed clearing is logged and swallowed, so
 * collection goes on; a failure of the flow itself ends monitoring and is logged once.
 */
package de.galronia.app.util

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import de.galronia.app.domain.application.usecase.ApplicationUseCase
import app.inactivity.InactivityHolder
import kotlinx.coroutines.launch
import monitoring.InactivityMonitor
import timber.log.Timber

class InactivityMonitorImpl constructor(
    private val getIsInactivityThresholdReachedSharedFlowUseCase: InactivityHolder,
    private val clearCachedListPropertiesUseCase: ApplicationUseCase
) : InactivityMonitor {

    override fun initCacheClearingByInactivityMonitor() {
        // This scope lives as long as the process lifecycle, beyond any single screen; each call
        // starts another collector.
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            try {
                clearCachedListProperties()
                getIsInactivityThresholdReachedSharedFlowUseCase.inactivityRepository
                    .isInactivityThresholdReached()
                    .collect { isInactivityThresholdReached ->
                        if (isInactivityThresholdReached) {
                            // False values are ignored; every true value, even a repeated one,
                            // clears again.
                            clearCachedListProperties()
                        }
                    }
            } catch (e: Throwable) {
                Timber.e(e, "Couldn't init Caching Clearing By Inactivity Flow!")
            }
        }
    }

    private suspend fun clearCachedListProperties() {
        try {
            clearCachedListPropertiesUseCase.execute()
        } catch (e: Throwable) {
            Timber.e(e, "Couldn't clear cached List Properties!")
        }
    }
}
