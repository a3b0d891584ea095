/*
 * Requests chat history for a show id from the live repository and drops whatever that call
 * returns.
 */
package com.ixbefen.chat.corelib.domain.chat.usecase

class GetChatHistoryUseCase(
    private val liveChatRepository: com.ixbefen.chat.corelib.domain.chat.LiveChatRepository
) {
    suspend operator fun invoke(showId: String){
        liveChatRepository.getChatHistory(showId)
    }
}
