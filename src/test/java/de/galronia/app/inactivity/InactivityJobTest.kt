/*
 * Drives the inactivity timer with the real repository and data source on a main-thread scope,
 * using a view model built from the two use cases. Each test collects the repository's active flag
 * into values, restarts the timer, and waits for the expected emission. It then advances the main
 * looper by whole minutes. The first test expects a restart after 29 minutes to push the report
 * back. The second expects video playback to hold the timer and the end of playback to start it
 * again.
 */
package de.galronia.app.inactivity

import de.galronia.app.data.inactivity.InactivityDataSourceImpl
import de.galronia.app.domain.inactivity.RestartInactivityTimerUseCase
import de.galronia.app.domain.inactivity.SetIsTimerCancellationRequiredUseCase
import inactivity.InactivityRepositoryImpl
import android.os.Looper
import androidx.lifecycle.viewModelScope
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** After 30 minutes without interaction (and no video playing) inactivity is reported. */
@RunWith(RobolectricTestRunner::class)
class InactivityJobTest {

    /**
     * Main.immediate runs the collector on the main looper, so advancing that looper drives both
     * the timer and the collection.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate)
    private val repository = InactivityRepositoryImpl(InactivityDataSourceImpl(scope))
    private val viewModel = InactivityViewModel(
        RestartInactivityTimerUseCase(repository),
        SetIsTimerCancellationRequiredUseCase(repository),
    )
    /**
     * Each value from observeActive in arrival order; the assertions compare whole lists.
     */
    private val values = mutableListOf<Boolean>()

    /**
     * Polls up to 3000 rounds of 10 ms (about 30 s) until values has at least size entries, then
     * settles. If the count is never reached, it returns without failing and leaves the failure to
     * the assertion.
     */
    private fun idleUntil(size: Int): Unit {
        repeat(3000) {
            ShadowLooper.idleMainLooper()
            if (values.size >= size) { settle(); return }
            Thread.sleep(10)
        }
    }

    /** Lets the IO-dispatched use cases (up to 30 s) and the timer start finish. */
    private fun settle() {
        val end = System.currentTimeMillis() + 30_000
        // Loops while the view model scope still has child jobs, bounded by the 30 s deadline.
        while (viewModel.viewModelScope.coroutineContext.job.children.any() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        ShadowLooper.idleMainLooper()
    }

    /**
     * idleFor advances the main looper's clock and runs the tasks due within that span, so a delay
     * on the main looper fires without real waiting.
     */
    private fun passMinutes(minutes: Long) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes)) }

    @Test
    fun inactivityIsReportedAfterThirtyMinutesWithoutInteraction() {
        scope.launch { repository.observeActive().collect { values += it } }
        viewModel.restartInactivityTimer()
        idleUntil(1)
        passMinutes(29)
        // After 29 minutes, only the false from the restart has arrived.
        assertEquals(listOf(false), values)

        // an interaction restarts the timer
        viewModel.restartInactivityTimer()
        idleUntil(2)
        passMinutes(29)
        assertEquals(listOf(false, false), values)

        // 29 + 2 = 31 minutes after the second restart passes the 30-minute limit, so true
        // follows.
        passMinutes(2)
        assertEquals(listOf(false, false, true), values)
        scope.cancel()
    }

    @Test
    fun playingVideoPausesTheTimer() {
        scope.launch { repository.observeActive().collect { values += it } }
        viewModel.restartInactivityTimer()
        idleUntil(1)
        viewModel.onIsVideoPlayingChanged(true)
        settle()
        // 40 minutes pass while the video plays, longer than the limit, yet the assertion below
        // expects no emission.
        passMinutes(40)
        // paused: interactions neither emit nor start a timer
        viewModel.restartInactivityTimer()
        settle()
        assertEquals(listOf(false), values)

        viewModel.onIsVideoPlayingChanged(false)
        // Ending playback emits false and starts a timer; 31 minutes later true is emitted.
        idleUntil(2)
        passMinutes(31)
        assertEquals(listOf(false, false, true), values)
        scope.cancel()
    }
}
