/*
 * Resumes a recorded chat room by passing its show id to the recorded chat repository's suspending
 * resume call.
 */
package com.ixbefen.chat.corelib.domain.chat.usecase

import com.ixbefen.chat.corelib.domain.chat.RecordedChatRepository

class ResumeRecordedChatRoomUseCase(val recordedChatRepository: RecordedChatRepository) {

    suspend operator fun invoke(showId: String) {
        recordedChatRepository.resume(
            showId
        )
    }
}
