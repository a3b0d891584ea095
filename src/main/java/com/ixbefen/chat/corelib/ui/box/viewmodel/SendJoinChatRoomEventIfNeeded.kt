/*
 * Asks the view model to send a join-room event for a live-chat connect, but only for a new
 * connection that has a non-null user id.
 */
package com.ixbefen.chat.corelib.ui.box.viewmodel

import kotlinx.coroutines.CoroutineScope

internal class SendJoinChatRoomEventIfNeeded(
    private val viewModel: ChatBoxViewModel,
    private val event: ChatBoxViewModel.ChatEvent.ConnectChat.ConnectLiveChat,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (event.isNewConnection && event.userId != null) {
            viewModel.sendJoinChatRoomEvent(event)
        }
    }
}
