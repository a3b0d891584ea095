package app.chat.api

import com.ixbefen.chat.corelib.data.chat.live.model.ChatRoomIdResponse
import com.ixbefen.chat.corelib.data.chat.live.model.ChatTokenRequest
import com.ixbefen.chat.corelib.data.chat.live.model.ChatTokenResponse
import com.ixbefen.chat.corelib.data.chat.live.model.JoinChatRoomEventBody
import com.ixbefen.chat.corelib.data.chat.recorded.model.RecordedChatMessagesResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The leading slash resolves each path against the host root, dropping any path in the base URL.
 */
interface ChatApi {

    /**
     * This API call will create a chat token
     * */
    @POST ("/dpl/cns/chat-tokens")
    /**
     * Retrofit omits the Authorization header when idToken is null.
     */
    suspend fun createChatToken(
            @Header( "Authorization" ) idToken: String?,
            @Body request: ChatTokenRequest
    ): ChatTokenResponse

    /**
     * This API call will return a chat room id related to a show id
     * */
    @GET ( "/dpl/cns/chat-rooms" )
    suspend fun getChatRoomId(
            @Query( "show_id" ) showId: String
    ): ChatRoomIdResponse

    /**
     * This API call will return the live chat messages related to a show id
     * */
    @GET ( "/dpl/cns/chat-messages/live" )
    /**
     * Live messages reuse the recorded-messages response model.
     */
    suspend fun getLiveChatMessages(
            @Query( "show_id" ) showId: String
    ): RecordedChatMessagesResponse

    /**
     * This API call will join the chat room of a show id
     * */
    @POST( "/dpl/cns/chat-rooms/{show_id}/join" )
    suspend fun joinChatRoom(
            @Path( "show_id" ) showId: String,
            @Body joinChatRoomEventBody: JoinChatRoomEventBody
    )

}
