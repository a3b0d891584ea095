package com.ixbefen.chat.corelib.domain.chat.usecase

import com.ixbefen.chat.corelib.domain.chat.model.ShowIdAndType
import com.ixbefen.chat.corelib.domain.chat.model.ShowType

class CloseChatRoomUseCase(
    private val liveChatRepository: repository.LiveChatRepository,
    private val recordedChatRepository: repository.RecordedChatRepository
) {
    suspend operator fun invoke(type: ShowIdAndType) {
        when(type.showType) {
            ShowType.LiveShow -> {
                // The live close takes no show id; only the recorded branch passes type.showId.
                liveChatRepository.closeChatRoom()
            }
            ShowType.RecordedShow -> {
                recordedChatRepository.closeChatRoom(type.showId)
            }
        }
    }
}
