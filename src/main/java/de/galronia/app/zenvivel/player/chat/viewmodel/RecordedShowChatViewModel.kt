/*
 * Turns player events for a recorded show into chat box events. Callers push
 * RecordedShowChatEvents through onNewRecordedShowChatEvent, which sends them into a rendezvous
 * channel. chatEventState takes each event once, waits for the first Show.Recorded on the
 * inherited showFlow, and maps the event against that show. Initial and seek events are built from
 * the show's id, the start of its first recording and its mapped time offsets. Play and pause
 * become fixed resume and pause events. The init block queues an Initial event, so the chat
 * connects without any call from outside.
 */
package de.galronia.app.zenvivel.player.chat.viewmodel

import androidx.lifecycle.viewModelScope
import com.ixbefen.chat.corelib.ui.box.viewmodel.ChatBoxViewModel
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.zenvivel.player.model.RecordedShowChatEvent
import de.galronia.app.zenvivel.player.util.ShowFlowProvider
import de.galronia.app.util.extension.flow.shareInWithLifecycle
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import mapper.RecordingOffsetsMapper
import app.session.flow.SessionFlowHolder
import logging.Logger2
import validation.ChatReactionValidator

internal class RecordedShowChatViewModel(
    showFlowProvider: ShowFlowProvider,
    sessionFlowProviderDelegate: SessionFlowHolder,
    private val timeOffsetMapper: RecordingOffsetsMapper
) : StreamingShowChatViewModel(
    sessionFlowProviderDelegate = sessionFlowProviderDelegate,
    showFlowProvider = showFlowProvider
) {

    /**
     * The default capacity is rendezvous, so each send suspends until chatEventState's upstream
     * takes the event. Each event goes to only one reader of the channel, which is why events
     * reach consumers through the shared flow rather than the channel itself.
     */
    private val eventChannel = Channel<RecordedShowChatEvent>()

    /**
     * Each event is mapped with the latest recorded show, once there is one; shows that are not
     * Show.Recorded are dropped. (Combined with the show flow, a Play sent before the show reached
     * the combination replaced the Initial not yet mapped, and the chat never connected.)
     */
    val chatEventState = eventChannel.receiveAsFlow().map { recordedShowChatEvent ->
        val recordedShow = showFlow.filterIsInstance<Show.Recorded>().first()
        // Play and pause also wait for a recorded show before they are mapped, so no event is
        // emitted while showFlow holds only other kinds of show.
        when (recordedShowChatEvent) {
            is RecordedShowChatEvent.Initial -> getInitialChatEvent(recordedShow)
            is RecordedShowChatEvent.SeekToPosition -> getChatEventWith(recordedShowChatEvent, recordedShow)
            is RecordedShowChatEvent.Play -> ChatBoxViewModel.ChatEvent.ResumeRecordedChat
            is RecordedShowChatEvent.Pause -> ChatBoxViewModel.ChatEvent.PauseRecordedChat
        }
    }
        .shareInWithLifecycle(
            viewModelScope
        )

    init {
        // Connects the chat as soon as a recorded show is available
        viewModelScope.launch {
            eventChannel.send(RecordedShowChatEvent.Initial)
        }
    }

    /**
     * Uses the same show data as the connect event, plus the seek position converted to an
     * unsigned seconds count (for example, 95 becomes 95u).
     */
    private suspend fun getChatEventWith(
        position: RecordedShowChatEvent.SeekToPosition,
        recordedShow: Show.Recorded
    ): ChatBoxViewModel.ChatEvent {
        val showId = recordedShow.id
        ChatReactionValidator.validate(showId)
        // The chat is queried from the first recording's start time, and both the id and this
        // instant are validated before use.
        val startQueryIsoInstant = recordedShow.recordings.first()
            .startedAt
        ChatReactionValidator.validate(startQueryIsoInstant)
        val offsetInSeconds = position.relativePositionInSeconds.toUInt()
        // The lambda logs each offset that the mapper reports as failing, along with its error.
        val recordingOffsets = timeOffsetMapper.mapValid(
            recordedShow.timeOffsets,
        ) { offset, error -> Logger2.e(error, "Couldn't map the recording offset $offset") }

        return ChatBoxViewModel.ChatEvent.ChangeRecordedChatRoomPosition(
            showId = showId,
            startQueryIsoInstant = startQueryIsoInstant,
            recordingOffsets = recordingOffsets,
            offsetInSeconds = offsetInSeconds
        )
    }

    /**
     * Produces the event that connects the recorded chat, using the same show data as
     * getChatEventWith but without a position.
     */
    private suspend fun getInitialChatEvent(
        recordedShow: Show.Recorded
    ): ChatBoxViewModel.ChatEvent {
        val showId = recordedShow.id
        ChatReactionValidator.validate(showId)
        val startQueryIsoInstant = recordedShow.recordings.first()
            .startedAt
        ChatReactionValidator.validate(startQueryIsoInstant)
        val recordingOffsets = timeOffsetMapper.mapValid(
            recordedShow.timeOffsets,
        ) { offset, error -> Logger2.e(error, "Couldn't map the recording offset $offset") }
        return ChatBoxViewModel.ChatEvent.ConnectChat.Recorded(
            showId = showId,
            startQueryIsoInstant = startQueryIsoInstant,
            recordingOffsets = recordingOffsets
        )
    }

    /**
     * Returns at once. The launched coroutine holds the event until the channel is read, so the
     * caller never suspends.
     */
    fun onNewRecordedShowChatEvent(recordedShowChatEvent: RecordedShowChatEvent) {
        viewModelScope.launch {
            eventChannel.send(recordedShowChatEvent)
        }
    }
}
