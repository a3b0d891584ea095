/*
 * A sealed base for chat rooms, where each room exposes a show id and a mutable flow of chat
 * state. Its recorded subclass starts that flow as Disconnected with an empty message list.
 */
package com.ixbefen.chat.corelib.data.chat.recorded.model

import com.ixbefen.chat.corelib.domain.chat.model.ChatState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import show.ShowId

sealed class ChatRoomState {

    class RecordedChatRoomState(override val showId: ShowId) : ChatRoomState() {

        /**
         * Every new room starts disconnected with no messages, so collectors get a defined initial
         * value before any socket activity.
         */
        override val chatStateFlow = MutableStateFlow<ChatState>(
            ChatState.Disconnected(emptyList())
        )

        /**
         * Hashes the same two fields that equals compares, flow first and then show id, so rooms
         * that are equal also hash alike.
         */
        override fun hashCode(): Int {
            var result = chatStateFlow.hashCode()
            result = 31 * result + showId.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RecordedChatRoomState) return false

            if (chatStateFlow != other.chatStateFlow) return false
            if (showId != other.showId) return false

            return true
        }

        override fun toString(): String {
            return "RecordedChatRoomState(chatStateFlow=$chatStateFlow, showId=$showId)"
        }
    }

    abstract val showId: ShowId
    abstract val chatStateFlow: MutableStateFlow<ChatState>
}
