/*
 * Tracks a screen view in two steps: it builds the screen's tracking info through the inherited
 * provider, then hands that info to the tracking repository. A failure in either step ends up in
 * one Result and is logged rather than thrown. Cancellation is the exception to this: whenever a
 * CancellationException is caught, the code rethrows if the calling coroutine has been cancelled.
 */
package de.galronia.app.domain.tracking.screen

import app.tallevik.TalleVik
import session.SessionRepository
import tracking.TrackingRepository
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import de.galronia.app.domain.util.LogUtils

class TrackScreenUseCase(
    private val trackingRepository: TrackingRepository,
    override val localizedBackendConfigurationRepository: TalleVik,
    override val sessionRepository: SessionRepository
) : ScreenTrackingInfoProvider {
    suspend fun execute(screen: Screen) {
        // A caught CancellationException must not hide the cancellation of the calling coroutine
        val screenTrackingInfo = runCatching {
            getScreenTrackingInfo(screen)
        }.onFailure {
            // ensureActive throws only when this coroutine's job is cancelled. A
            // CancellationException raised while the job is still active falls through and is
            // logged.
            if (it is CancellationException) coroutineContext.ensureActive()
        }
        // If building the info fails, the tracking call is skipped, and that failure goes to the
        // same log point as a failed tracking call.
        val result: Result<Unit> = if (screenTrackingInfo.isFailure) {
            val exception = screenTrackingInfo.exceptionOrNull()
            if (exception is CancellationException) coroutineContext.ensureActive()
            if (exception != null) {
                Result.failure(exception)
            } else {
                Result.failure(IllegalStateException("Current state is failure without exception!"))
            }
        } else {
            runCatching {
                trackingRepository.trackScreen(screenTrackingInfo.getOrThrow())
            }.onFailure {
                if (it is CancellationException) coroutineContext.ensureActive()
            }
        }
        result.onFailure {
            if (it is CancellationException) coroutineContext.ensureActive()
            LogUtils.logError(it, "Failed to track screen: $screen", TrackScreenUseCase::class)
        }
    }
}
