/*
 * Holds one live-chat connect event and, when invoked, hands it to the view model to open the live
 * chat.
 */
package com.ixbefen.chat.corelib.ui.box.viewmodel

import kotlinx.coroutines.CoroutineScope

internal class ConnectLiveChatAction(
    private val viewModel: ChatBoxViewModel,
    private val event: ChatBoxViewModel.ChatEvent.ConnectChat.ConnectLiveChat,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.connectLiveChat(event)
    }
}
