package chat.api

import com.ixbefen.chat.corelib.data.chat.recorded.model.RecordedChatMessagesResponse
import com.ixbefen.chat.corelib.data.chat.recorded.model.RecordedChatMessagesStrategy
import ft.f_2
import ft.t_2
import kotlinx.datetime.b_2

public interface RecordedChatMessagesApi {
    /**
     * getRecordedChatMessages returns a page of chat messages that match the query parameters.
     * Use [strategy] to select a different behavior.
     */
    @f_2("/dpl/cns/chat-messages")
    public suspend fun getRecordedChatMessages(
        @t_2("show_id") showId: String,
        @t_2("time") time: b_2,
        @t_2("strategy") strategy: RecordedChatMessagesStrategy = RecordedChatMessagesStrategy.AFTER,
        @t_2("size") size: Int? = null,
    ): RecordedChatMessagesResponse
}
