/*
 * Forwards recorded show information unchanged to the recorded chat repository's connect call and
 * suspends until that call returns.
 */
package com.ixbefen.chat.corelib.domain.chat.usecase

import com.ixbefen.chat.corelib.domain.chat.model.RecordedShowInformation

class ConnectRecordedChatUseCase(
    private val recordedChatRepository: com.ixbefen.chat.corelib.domain.chat.RecordedChatRepository
) {
    suspend operator fun invoke(information: RecordedShowInformation){
        recordedChatRepository.connect(information)
    }
}
