package usecase

import com.ixbefen.chat.corelib.domain.chat.LiveChatRepository
import com.ixbefen.chat.corelib.domain.chat.RecordedChatRepository
import com.ixbefen.chat.corelib.domain.chat.model.ChatState
import kotlinx.coroutines.flow.Flow

/**
 * The chat's state as it changes: the recorded show's chat when a show id is given, else the live
 * chat's.
 */
class GetChatMessagesFlowUseCase(
    private val liveChatRepository: LiveChatRepository,
    private val recordedChatRepository: RecordedChatRepository,
) {
    operator fun invoke(recordedShowId: String? = null): Flow<ChatState> =
        if (recordedShowId != null) recordedChatRepository.observeChatState(recordedShowId)
        else liveChatRepository.getChatState()
}
