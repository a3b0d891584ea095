/*
 * Socket status as seen by a consumer; apart from Loading and Disconnected, each state also
 * carries whether sending messages is currently possible.
 */
package com.ixbefen.chat.corelib.data.chat.live.model

sealed class LiveChatSocketState {
    data object Loading : LiveChatSocketState()
    data class Connected(val isSendMessageCapable: Boolean) : LiveChatSocketState()

    data class MessageReceived(val receivedLiveChatMessageResponse: LiveChatMessageResponse, val isSendMessageCapable: Boolean) :
        LiveChatSocketState()

    data object Disconnected : LiveChatSocketState()

    data class Error(val error: Throwable, val isSendMessageCapable: Boolean) : LiveChatSocketState()
}
