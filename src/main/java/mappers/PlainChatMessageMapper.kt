/*
 * Maps a live response to a plain chat message, rejecting with IllegalArgumentException a blank or
 * missing sender id or name and a missing content.
 */
package mappers

import com.ixbefen.chat.corelib.data.chat.live.model.LiveChatMessageResponse
import com.ixbefen.chat.corelib.domain.chat.model.ChatMessage
import com.ixbefen.domain.mapper.BaseMapper

import app.mapper3.DefaultDispatcher

import kotlinx.datetime.Instant as DateTimeInstant

import validation.ChatReactionValidator

class PlainChatMessageMapper(dispatcher: DefaultDispatcher) :
  BaseMapper<LiveChatMessageResponse, ChatMessage.Plain>(dispatcher) {

  override suspend fun mapItem(response: LiveChatMessageResponse): ChatMessage.Plain {
    val id = response.id
      .also(ChatReactionValidator::validate)

    val senderId = requireNotNull(response.senderUserId?.takeUnless { it.isBlank() }) {
      "Empty user id received!"
    }.also(ChatReactionValidator::validate)

    val senderName = requireNotNull(response.senderUsername?.takeUnless { it.isBlank() }) {
      "Empty or null username received!"
    }.also(ChatReactionValidator::validate)

    // Content is only checked for null: an empty string passes, and it is not run through the
    // validator.
    val content = requireNotNull(response.content) {
      "Content message is null"
    }

    val timestamp = DateTimeInstant.fromEpochMilliseconds(response.timestamp)
    // toBoolean gives true only for the text true, ignoring case.
    val isStreamerFollower = response.isStreamerFollower.toBoolean()
    return ChatMessage.Plain(id, senderId, senderName, timestamp, content, isStreamerFollower)
  }
}
