package recordedchat

import com.ixbefen.chat.corelib.data.chat.recorded.model.RecordedChatSocketState
import com.ixbefen.chat.corelib.domain.chat.model.RecordedShowInformation
import kotlinx.coroutines.flow.MutableStateFlow

/** Replays the recorded chat messages of shows in step with their playback time. */
interface RecordedChatMessagesDataSource {
    suspend fun connect(recordedShowInformation: RecordedShowInformation)

    fun pause(showId: String)

    fun getMessages(showId: String): MutableStateFlow<RecordedChatSocketState>

    fun resume(showId: String)

    suspend fun disconnect(showId: String)
}
