/*
 * Routes one chat event to the view model method for its type. Connect and close requests run in
 * the caller's coroutine, while every other event is launched in the view model's scope.
 */
package com.ixbefen.chat.corelib.ui.box.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class HandleChatEvent(
    private val viewModel: ChatBoxViewModel,
    private val event: ChatBoxViewModel.ChatEvent,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // invoke suspends until a connect or close call finishes, but returns as soon as any other
        // work is launched. That launched work lives in the view model's scope rather than the
        // given scope, so it is cancelled with the view model.
        when (event) {
            is ChatBoxViewModel.ChatEvent.ConnectChat ->
                viewModel.requestChatAccess(event)

            is ChatBoxViewModel.ChatEvent.SendMessage ->
                viewModel.viewModelScope.launch { viewModel.sendChatMessage(event) }

            is ChatBoxViewModel.ChatEvent.CloseChatRoom ->
                viewModel.closeChatRoom(null)

            is ChatBoxViewModel.ChatEvent.WriteMessage ->
                viewModel.viewModelScope.launch { viewModel.showMessageInput() }

            is ChatBoxViewModel.ChatEvent.ChangeRecordedChatRoomPosition ->
                viewModel.viewModelScope.launch { viewModel.handleRecordedReposition(event) }

            is ChatBoxViewModel.ChatEvent.InsertCustomMessage ->
                viewModel.viewModelScope.launch { viewModel.handleInsertCustomMessage(event) }

            is ChatBoxViewModel.ChatEvent.RemoveCustomMessageById ->
                viewModel.viewModelScope.launch { viewModel.handleRemoveMessageById(event) }

            // Pause and resume are singleton events, so they match by equality without an is
            // check.
            ChatBoxViewModel.ChatEvent.PauseRecordedChat ->
                viewModel.viewModelScope.launch { viewModel.pauseRecordedChat() }

            ChatBoxViewModel.ChatEvent.ResumeRecordedChat ->
                viewModel.viewModelScope.launch { viewModel.resumeRecordedChat() }
        }
    }
}
