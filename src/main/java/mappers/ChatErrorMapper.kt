/*
 * Turns a live chat response of error type into a domain error: a type other than ERROR, in any
 * case, is rejected with IllegalArgumentException, and known code and message pairs map to
 * specific failures.
 */
package mappers

import com.ixbefen.chat.corelib.data.chat.live.model.ChatMessageResponseType
import com.ixbefen.chat.corelib.data.chat.live.model.LiveChatMessageResponse
import com.ixbefen.chat.corelib.domain.common.error.ChatFailure
import com.ixbefen.chat.corelib.domain.common.error.Error
import com.ixbefen.domain.mapper.BaseMapper

import app.mapper3.DefaultDispatcher

class ChatErrorMapper(dispatcher: DefaultDispatcher) :
  BaseMapper<LiveChatMessageResponse, Error>(dispatcher) {

  override suspend fun mapItem(response: LiveChatMessageResponse): Error {
    val type = ChatMessageResponseType.MESSAGE
    val isErrorType = response.type.equals("ERROR", ignoreCase = true)
    val errorCode = response.errorCode
    val errorMessage = response.errorMessage

    require(isErrorType) { "Message response is not of error type!" }

    // Code and message must both match, the message ignoring case: 401 with "Connection Expired"
    // gives ConnectionExpired, while 401 with any other message falls to Unknown.
    return when {
      errorCode == 403 && errorMessage.equals("missing SEND_MESSAGE capability", ignoreCase = true) ->
        ChatFailure.MessageSendFailed(errorMessage, null)

      errorCode == 401 && errorMessage.equals("connection expired", ignoreCase = true) ->
        ChatFailure.ConnectionExpired

      errorCode == 429 && errorMessage.equals("rate limit exceeded", ignoreCase = true) ->
        ChatFailure.TooManyMessagesSent

      else -> Error.Unknown(errorMessage, null)
    }
  }

}
