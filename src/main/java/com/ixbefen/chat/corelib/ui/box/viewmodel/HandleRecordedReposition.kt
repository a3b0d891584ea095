/*
 * Moves a recorded chat to a new position. It closes the show's chat room, then reconnects from
 * the start instant shifted by the offset, and then restarts state collection. On failure, uiState
 * becomes an empty error state. On success, the current show is replaced and the ChatState flow is
 * started again.
 */
package com.ixbefen.chat.corelib.ui.box.viewmodel

import androidx.lifecycle.viewModelScope
import com.ixbefen.chat.corelib.domain.chat.model.Show
import com.ixbefen.chat.corelib.domain.chat.model.ShowType
import kotlinx.coroutines.launch
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.plus
import logging.Logger2

internal fun ChatBoxViewModel.handleRecordedReposition(
	event: ChatBoxViewModel.ChatEvent.ChangeRecordedChatRoomPosition
) {
	viewModelScope.launch {
		// A failure of closing or of [connectRecordedChat] ends up in the resulting [Result]
		closeChatRoomUseCase(event.showId).mapCatching {
			val startQueryInstant = Instant.parse(event.startQueryIsoInstant)
			connectRecordedChat(
				id = event.showId,
				startQuery = startQueryInstant.plus(event.offsetInSeconds, DateTimeUnit.SECOND),
				endQuery = Instant.parse(event.startQueryIsoInstant),
				recordingOffsets = event.recordingOffsets
			)
		}.onFailure { error ->
			Logger2.e(error, "Couldn't reposition Recorded Chat!")
			uiState.value = createEmptyErrorState(error)
		}.onSuccess {
			// currentShow must be set before initChatStateFlow runs, since that function reads its
			// id and type.
			currentShow = Show(
				id = event.showId,
				type = ShowType.Recorded,
				recordingOffsets = event.recordingOffsets
			)
			// Re-init [ChatState]
			initChatStateFlow()
		}
	}
}
