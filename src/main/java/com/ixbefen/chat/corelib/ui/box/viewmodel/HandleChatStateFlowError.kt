/*
 * Turns a failure of the ChatState flow into an error uiState after logging it.
 */
package com.ixbefen.chat.corelib.ui.box.viewmodel

import com.ixbefen.chat.corelib.domain.chat.model.ChatState
import logging.Logger2

internal suspend fun ChatBoxViewModel.handleChatStateFlowError(throwable: Throwable) {
	Logger2.e(throwable, "Couldn't collect ${ChatState::class.simpleName}!")
	// The error state is built from what extractMessagesAndReaction takes out of the current
	// uiState, which is read before being replaced.
	val newState = createErrorState(throwable, extractMessagesAndReaction(uiState.value))
	uiState.value = newState
}
