/*
 * Announces joining a chat room by passing the join event directly to the live chat repository in
 * a suspending call.
 */
package com.ixbefen.chat.corelib.domain.chat.usecase

import com.ixbefen.chat.corelib.domain.chat.model.JoinChatRoomEvent
import com.ixbefen.chat.corelib.domain.chat.LiveChatRepository

class SendJoinChatRoomEventUseCase(val liveChatRepository: LiveChatRepository) {
    suspend operator fun invoke(event: JoinChatRoomEvent) {
        liveChatRepository.joinChatRoom(event)
    }
}
