package com.ixbefen.chat.corelib.domain.chat.usecase

import repository.RecordedChatRepository

class ResumeRecordedChatRoomUseCase(val recordedChatRepository: RecordedChatRepository) {

    /**
     * Suspends until the repository returns, and its exceptions reach the caller.
     */
    suspend operator fun invoke(showId: String) {
        recordedChatRepository.resumeChatRoom(
            showId
        )
    }
}
