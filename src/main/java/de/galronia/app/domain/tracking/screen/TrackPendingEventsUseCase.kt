/*
 * Takes all queued screen hits from EventsWorkerScheduler and tracks each one, in the returned
 * order, through TrackScreenAndUpdateSessionUseCase, rebuilding it as a ScreenHit from its stored
 * screen name and params.
 */
package de.galronia.app.domain.tracking.screen

import javax.inject.Inject

class TrackPendingEventsUseCase @Inject constructor(
    private val eventsWorkerScheduler: EventsWorkerScheduler,
    private val trackScreenAndUpdateSessionUseCase: TrackScreenAndUpdateSessionUseCase,
) {
    suspend fun execute() {
        val hitsToTrack = eventsWorkerScheduler.getEventsAndClear()
        hitsToTrack.forEach {
            trackScreenAndUpdateSessionUseCase.execute(
                screenHit = TrackScreenAndUpdateSessionUseCase.ScreenHit.fromMap(
                    screenName = it.screenName,
                    params = it.params,
                )
            )
        }
    }
}
