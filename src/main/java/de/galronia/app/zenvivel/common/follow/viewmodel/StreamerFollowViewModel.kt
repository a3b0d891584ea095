/*
 * Joins streamer names and notification availability events into a shared stream of per-streamer
 * notification statuses. The two send methods launch in viewModelScope and push into rendezvous
 * channels, and combine pairs the latest values from each. After each emitted status, a NONE event
 * resets the availability side.
 */
package de.galronia.app.zenvivel.common.follow.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.galronia.app.zenvivel.common.follow.model.NotificationsAvailabilityEvent
import de.galronia.app.zenvivel.common.follow.model.StreamerNotificationsStatus
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

abstract class StreamerFollowViewModel : ViewModel() {

    var notificationsEnabled = false

    private val streamerFollowEvents = Channel<String>()

    /**
     * Both shares start on the first subscriber and replay nothing, so a collector that subscribes
     * late misses earlier names.
     */
    val latestStreamerFollowEvent = streamerFollowEvents
        .receiveAsFlow()
        .shareIn(viewModelScope, SharingStarted.Lazily, replay = 0)

    private val notificationsAvailabilityEvents = Channel<NotificationsAvailabilityEvent>()

    /**
     * Emits only once both sides have a value. For example, name "A" then ENABLED gives
     * Enabled("A"), and the follow-up NONE maps to null and is dropped. A later name "B" alone
     * then pairs with NONE and emits nothing.
     */
    val streamerNotificationsStatus = latestStreamerFollowEvent.combine(
        notificationsAvailabilityEvents.receiveAsFlow()
    ) { latestStreamer: String, latestEvent: NotificationsAvailabilityEvent ->
        when (latestEvent) {
            NotificationsAvailabilityEvent.ENABLED ->
                StreamerNotificationsStatus.Enabled(latestStreamer)
            NotificationsAvailabilityEvent.DISABLED ->
                StreamerNotificationsStatus.Disabled(latestStreamer)
            NotificationsAvailabilityEvent.NONE -> null
        }
    }.filterNotNull()
        .onEach {
            // Reset the availability event after each emitted status
            notificationsAvailabilityEvents.send(NotificationsAvailabilityEvent.NONE)
        }.shareIn(viewModelScope, SharingStarted.Lazily, replay = 0)

    fun sendNotificationsAvailabilityEvent(enabled: Boolean) {
        viewModelScope.launch {
            val event = if (enabled) {
                NotificationsAvailabilityEvent.ENABLED
            } else {
                NotificationsAvailabilityEvent.DISABLED
            }
            notificationsAvailabilityEvents.send(event)
        }
    }

    /**
     * Launched rather than sent directly, since send on this channel suspends until the channel is
     * read.
     */
    fun sendStreamerFollowEvent(streamerName: String) {
        viewModelScope.launch {
            streamerFollowEvents.send(streamerName)
        }
    }
}
