/*
 * Forwards each ChatState a flow emits into the view model's uiState, after mapping it through
 * toChatUiState.
 */
package com.ixbefen.chat.corelib.ui.box.viewmodel

import com.ixbefen.chat.corelib.domain.chat.model.ChatState
import kotlinx.coroutines.flow.FlowCollector

internal class ChatStateCollector(
	private val viewModel: ChatBoxViewModel
) : FlowCollector<ChatState> {
	override suspend fun emit(value: ChatState) {
		viewModel.uiState.emit(
			viewModel.toChatUiState(value)
		)
	}
}
