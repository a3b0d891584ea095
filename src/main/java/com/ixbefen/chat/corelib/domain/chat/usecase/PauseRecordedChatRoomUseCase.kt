/*
 * Pauses a recorded chat room by passing its show id to the recorded chat repository's suspending
 * pause call.
 */
package com.ixbefen.chat.corelib.domain.chat.usecase

import com.ixbefen.chat.corelib.domain.chat.RecordedChatRepository

class PauseRecordedChatRoomUseCase(val recordedChatRepository: RecordedChatRepository) {

    suspend operator fun invoke(showId: String) {
        recordedChatRepository.pause(
            showId
        )
    }
}
