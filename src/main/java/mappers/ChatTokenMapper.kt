/*
 * Builds a chat session from a token response after validating the token.
 */
package mappers

import com.ixbefen.chat.corelib.data.chat.live.model.ChatSession
import com.ixbefen.chat.corelib.data.chat.live.model.ChatTokenResponse
import com.ixbefen.domain.mapper.BaseMapper

import app.mapper3.DefaultDispatcher

import validation.ChatReactionValidator

class ChatTokenMapper(dispatcher: DefaultDispatcher) :
  BaseMapper<ChatTokenResponse, ChatSession>(dispatcher) {
  override suspend fun mapItem(response: ChatTokenResponse): ChatSession {
    val token = response.token.also(ChatReactionValidator::validate)
    // Sending is allowed only if the capabilities contain exactly SEND_MESSAGE.
    val sendMessage = "SEND_MESSAGE" in response.capabilities
    return ChatSession(token, sendMessage)
  }
}
