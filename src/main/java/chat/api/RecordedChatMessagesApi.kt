package chat.api

import com.ixbefen.chat.corelib.data.chat.recorded.model.RecordedChatMessagesResponse
import com.ixbefen.chat.corelib.data.chat.recorded.model.RecordedChatMessagesStrategy
import retrofit2.http.GET
import retrofit2.http.Query
import kotlinx.datetime.Instant

public interface RecordedChatMessagesApi {
    /**
     * getRecordedChatMessages returns a page of chat messages that match the query parameters.
     * Use [strategy] to select a different behavior.
     */
    @GET("/dpl/cns/chat-messages")
    public suspend fun getRecordedChatMessages(
        @Query("show_id") showId: String,
        @Query("time") time: Instant,
        @Query("strategy") strategy: RecordedChatMessagesStrategy = RecordedChatMessagesStrategy.AFTER,
        @Query("size") size: Int? = null,
    ): RecordedChatMessagesResponse
}
