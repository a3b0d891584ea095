/*
 * Holds a shared set of four collector factories; TealiumConfig copies it with toMutableSet, so
 * changes to a config never alter this set.
 */
package app.analytics.tracking

import collectors.AdvertisingIDCollector
import collectors.ApplicationDataCollector
import collectors.LifecycleDataCollector
import collectors.LifecycleListeners

object DefaultCollectors {
    @JvmField
    val defaultCollectors: Set<TrackableFactory> = setOf(
        AdvertisingIDCollector,
        ApplicationDataCollector,
        LifecycleDataCollector,
        LifecycleListeners,
    )
}
