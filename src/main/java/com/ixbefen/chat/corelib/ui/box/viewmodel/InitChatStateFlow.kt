/*
 * Starts collecting the ChatState flow for currentShow. It requires the show's type and id and
 * validates the id. It then picks the recorded or live repository flow and maps each emission into
 * uiState through ChatStateCollector. Failures outside the flow's own catch, such as a missing
 * type or id or a failed validation, are logged and leave an empty error state.
 */
package com.ixbefen.chat.corelib.ui.box.viewmodel

import androidx.lifecycle.viewModelScope
import com.ixbefen.chat.corelib.domain.chat.model.ChatState
import com.ixbefen.chat.corelib.domain.chat.model.ShowIdAndType
import com.ixbefen.chat.corelib.domain.chat.model.ShowType
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import logging.Logger2
import validation.ChatReactionValidator

/**
 * Inits and collects the flow of messages, emitted by [getChatMessagesFlowUseCase].
 */
internal fun ChatBoxViewModel.initChatStateFlow() {
	viewModelScope.launch {
		try {
			val type = requireNotNull(currentShow?.type) {
				"Tried to start a chatState without showType!"
			}
			val showId = requireNotNull(currentShow?.id?.let { ChatReactionValidator(it) })
			val id = showId.value

			ChatReactionValidator.validate(id)
			ShowIdAndType(
				id = id,
				type = type
			)
			// Recorded shows are looked up by their id, live shows need none
			val flow = when (type) {
				ShowType.Recorded -> getChatMessagesFlowUseCase.recordedChatRepository.getChatStateFlow(id)
				else -> getChatMessagesFlowUseCase.liveChatRepository.getChatStateFlow()
			}

			// Errors raised by the flow itself go to handleChatStateFlowError, which builds on the
			// messages already shown rather than emptying them.
			flow
				.catch { e -> handleChatStateFlowError(e) }
				.collect(ChatStateCollector(this@initChatStateFlow))
		} catch (e: Throwable) {
			Logger2.e(e, "Couldn't init ${ChatState::class.simpleName}")
			val newState = createEmptyErrorState(e)
			uiState.value = newState
		}
	}
}
