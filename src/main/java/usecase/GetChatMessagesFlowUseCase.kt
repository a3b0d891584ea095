package usecase

import com.ixbefen.chat.corelib.domain.chat.LiveChatRepository
import com.ixbefen.chat.corelib.domain.chat.RecordedChatRepository
import com.ixbefen.chat.corelib.domain.chat.model.ChatState
import com.ixbefen.chat.corelib.domain.chat.model.ShowIdAndType
import com.ixbefen.chat.corelib.domain.chat.model.ShowType
import kotlinx.coroutines.flow.Flow

/** The chat state of a show: from the live chat or from the show's recorded chat room. */
class GetChatMessagesFlowUseCase(
    val liveChatRepository: LiveChatRepository,
    val recordedChatRepository: RecordedChatRepository,
) {
    operator fun invoke(show: ShowIdAndType): Flow<ChatState> = when (show.showType) {
        ShowType.Live -> liveChatRepository.getChatState()
        ShowType.Recorded -> recordedChatRepository.observeChatState(show.showId)
    }
}
