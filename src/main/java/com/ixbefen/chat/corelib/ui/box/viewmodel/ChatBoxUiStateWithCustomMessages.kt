/*
 * Merges custom messages into a chat box UI state through the view model, with the custom list
 * passed first and the state's own list second. Each state that holds messages comes back as a
 * copy carrying the merged list.
 */
package com.ixbefen.chat.corelib.ui.box.viewmodel

import com.ixbefen.chat.corelib.ui.box.model.ChatBoxUiState
import com.ixbefen.chat.corelib.ui.box.model.ChatMessageUiModel

/** Merges [messages] into any chatting-facing [state]. No-op otherwise. */
internal class ChatBoxUiStateWithCustomMessages(private val viewModel: ChatBoxViewModel) {
    operator fun invoke(state: ChatBoxUiState, messages: List<ChatMessageUiModel>): ChatBoxUiState =
        when (state) {
            ChatBoxUiState.Disconnected,
            ChatBoxUiState.Loading,
            -> state

            is ChatBoxUiState.Chatting -> {
                state.copy(messages = viewModel.mergeCustomMessages(messages, state.messages))
            }

            is ChatBoxUiState.ChatInputDisplayed -> {
                state.copy(messages = viewModel.mergeCustomMessages(messages, state.messages))
            }

            is ChatBoxUiState.Error -> {
                // Error states carry messages as well, so they are merged here too rather than
                // passed through unchanged.
                state.copy(messages = viewModel.mergeCustomMessages(messages, state.messages))
            }
        }
}
