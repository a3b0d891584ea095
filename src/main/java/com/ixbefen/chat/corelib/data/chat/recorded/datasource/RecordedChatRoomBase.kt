/*
 * Holds the mutable state of one recorded chat show: a Mutex beside the stored message list, the
 * publishing Job, a socket state flow that starts Disconnected, two nullable instants, show
 * information and a resume flag that starts true.
 */
package com.ixbefen.chat.corelib.data.chat.recorded.datasource

import com.ixbefen.chat.corelib.data.chat.recorded.model.RecordedChatMessagesResponse.RecordedMessageResponse
import com.ixbefen.chat.corelib.data.chat.recorded.model.RecordedChatSocketState
import com.ixbefen.chat.corelib.domain.chat.model.RecordedShowInformation
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.datetime.Instant

sealed class RecordedChatRoomBase {

    /**
     * As a data class, its equals and hashCode read every constructor property, including the vars
     * and the list contents, so both change whenever the room is mutated.
     */
    internal data class RecordedChatRoom(
        val storedMessagesMutex: Mutex = Mutex(),
        var publishMessagesJob: Job? = null,

        val socketState: MutableStateFlow<RecordedChatSocketState> = MutableStateFlow(
            RecordedChatSocketState.Disconnected
        ),

        var lastInitialInstant: Instant? = null,
        var lastMessageInstant: Instant? = null,

        var recordedShowInformation: RecordedShowInformation? = null,

        var isRepeatingJobResumed: Boolean = true,

        val storedMessages: ArrayList<RecordedMessageResponse> = ArrayList(),
        val showId: String,
    ) : RecordedChatRoomBase()
}
