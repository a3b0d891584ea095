/*
 * Registers tracking singletons in Koin. TrackingEventReporter is wired by name from three
 * tracking APIs, the batch processor and two mappers, so each must be resolvable when the reporter
 * is first requested.
 */
package app.di4

import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

object TrackingModule {

    val module = module {
        singleOf(::WishListTracker)
        singleOf(::BatchProcessor)
        singleOf(::TrackingManager)
        single {
            TrackingEventReporter(
                trackingApi = get(),
                trackingApi2 = get(),
                trackingApi3 = get(),
                batchProcessor = get(),
                batchedTrackingInfoToRequestBodyMapper = get(),
                trackingInfoToCommonParams = get(),
            )
        }
    }
}
