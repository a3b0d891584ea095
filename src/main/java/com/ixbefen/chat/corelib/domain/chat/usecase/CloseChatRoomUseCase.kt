/*
 * Closes a chat room by switching on the show type: live shows go to the live repository, and
 * recorded ones go to the recorded repository with their id.
 */
package com.ixbefen.chat.corelib.domain.chat.usecase

import com.ixbefen.chat.corelib.domain.chat.model.ShowIdAndType
import com.ixbefen.chat.corelib.domain.chat.model.ShowType

class CloseChatRoomUseCase(
    private val liveChatRepository: com.ixbefen.chat.corelib.domain.chat.LiveChatRepository,
    private val recordedChatRepository: com.ixbefen.chat.corelib.domain.chat.RecordedChatRepository
) {
    suspend operator fun invoke(type: ShowIdAndType) {
        when(type.showType) {
            ShowType.Live -> {
                // The live close takes no argument, so showId is not used on this branch.
                liveChatRepository.closeChatRoom()
            }
            ShowType.Recorded -> {
                recordedChatRepository.closeRoom(type.showId)
            }
        }
    }
}
