/*
 * Sends a chat message by handing the message object straight to the live chat repository from a
 * suspending invoke.
 */
package com.ixbefen.chat.corelib.domain.chat.usecase

import com.ixbefen.chat.corelib.domain.chat.model.SendChatMessage
import com.ixbefen.chat.corelib.domain.chat.LiveChatRepository

class SendChatMessageUseCase(val liveChatRepository: LiveChatRepository) {
    suspend operator fun invoke(message: SendChatMessage) {
        liveChatRepository.sendMessage(
            message
        )
    }
}
