/*
 * Tracking side effects for the live message dialog: TrackDialogShown records a screen view and
 * then an overlay view event, using use cases fetched from Koin. The two calls are isolated, so a
 * failure in the first is logged and the second still runs. They read state rather than emitting
 * any.
 */
package de.galronia.app.presentation.livemessage

import de.galronia.app.domain.tracking.overlay.TrackOverlayEventUseCase
import de.galronia.app.domain.tracking.overlay.model.OverlayTrackingEvent
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.util.LogUtils
import de.galronia.app.presentation.SideEffectProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ensureActive
import org.koin.core.component.get
import kotlin.coroutines.coroutineContext

sealed class SendLiveMessageSideEffect : SendLiveMessageAction(), SideEffectProvider<LiveMessageState> {

    object TrackDialogShown : SendLiveMessageSideEffect() {
        override suspend fun readState(getState: () -> LiveMessageState) {
            // Resolved outside the try, so a failing lookup escapes instead of being logged.
            val trackScreenUseCase: TrackScreenUseCase = get()
            try {
                trackScreenUseCase.execute(Screen.LiveMessage)
            } catch (throwable: Throwable) {
                // a cancellation of this coroutine is rethrown, any other failure is only logged
                if (throwable is CancellationException) {
                    coroutineContext.ensureActive()
                }
                LogUtils.logError(
                    throwable,
                    "Could not track live message screen",
                    TrackDialogShown::class
                )
            }

            // Fetched only after the screen tracking has finished or failed.
            val trackOverlayEventUseCase: TrackOverlayEventUseCase = get()
            try {
                trackOverlayEventUseCase.invoke(OverlayTrackingEvent.LiveTvMessage.View)
            } catch (throwable: Throwable) {
                if (throwable is CancellationException) {
                    // As above, only a cancellation of this coroutine propagates; a
                    // CancellationException raised while it is still active is logged like any
                    // other failure.
                    coroutineContext.ensureActive()
                }
                LogUtils.logError(
                    throwable,
                    "Could not track Live Tv message overlay view",
                    TrackDialogShown::class
                )
            }
        }
    }
}
