/*
 * Moves the chat box into the input-displayed state when the current state allows it, and
 * otherwise re-emits the state unchanged. Chatting always converts and keeps its activation, while
 * an Error converts only when it is Unknown and then drops the activation.
 */
package com.ixbefen.chat.corelib.ui.box.viewmodel

import com.ixbefen.chat.corelib.domain.common.error.Error
import com.ixbefen.chat.corelib.ui.box.model.ChatBoxUiState

private suspend fun ChatBoxViewModel.showMessageInput() {
    uiState.emit(
        when (val state = uiState.value) {
            is ChatBoxUiState.Chatting -> {
                ChatBoxUiState.ChatInputDisplayed(
                    messages = state.messages,
                    activation = state.activation,
                    reaction = state.reaction,
                    isInputVisible = state.isInputVisible,
                )
            }

            is ChatBoxUiState.Error -> {
                if (state.error is Error.Unknown) {
                    ChatBoxUiState.ChatInputDisplayed(
                        messages = state.messages,
                        activation = null,
                        reaction = state.reaction,
                        isInputVisible = state.isInputVisible,
                    )
                } else {
                    // Any error other than Unknown is re-emitted unchanged, so the input-displayed
                    // state is not entered.
                    state
                }
            }

            is ChatBoxUiState.Loading,
            is ChatBoxUiState.ChatInputDisplayed,
            ChatBoxUiState.Disconnected -> state
        }
    )
}
