/*
 * Sends a reaction by handing a SendChatMessage to the live chat repository's reaction call, so
 * reactions use the message model.
 */
package com.ixbefen.chat.corelib.domain.chat.usecase

import com.ixbefen.chat.corelib.domain.chat.model.SendChatMessage
import com.ixbefen.chat.corelib.domain.chat.LiveChatRepository

class SendChatReactionUseCase(val liveChatRepository: LiveChatRepository) {
    suspend operator fun invoke(message: SendChatMessage) {
        liveChatRepository.sendReaction(
            message
        )
    }
}
