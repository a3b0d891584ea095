/*
 * Merges bursts of events into one callback: sendDebouncedEvent puts Unit into the view model's
 * eventChannel, and the collector started by startCollectingDebouncedEvents calls onDebouncedEvent
 * once the channel has been quiet for the timeout. Both methods cast to
 * StreamingShowPlayerViewModel, so any other implementer fails with ClassCastException.
 */
package de.galronia.app.util

import androidx.lifecycle.viewModelScope
import de.galronia.app.zenvivel.player.viewmodel.StreamingShowPlayerViewModel
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

interface DebouncedEventController {

    /**
     * Default is 3000 ms; each new event restarts the wait, so sends 1 s apart yield one callback
     * about 3 s after the last.
     */
    fun startCollectingDebouncedEvents(
        timeoutMillis: Long = TimeUnit.SECONDS.toMillis(3)
    ) {
        // the only implementation is the streaming show player view model
        val model = this as StreamingShowPlayerViewModel
        // Calling this twice starts two collectors that split the channel's events between them.
        model.viewModelScope.launch {
            model.eventChannel
                .receiveAsFlow()
                .debounce(timeoutMillis)
                .collect { model.onDebouncedEvent() }
        }
    }

    fun sendDebouncedEvent() {
        val model = this as StreamingShowPlayerViewModel
        // Launched so callers need not suspend while send waits.
        model.viewModelScope.launch {
            model.eventChannel.send(Unit)
        }
    }

    fun onDebouncedEvent()
}
