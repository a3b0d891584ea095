/*
 * Maps a live response to a join activation message, requiring a non-blank sender id but letting
 * the sender name be absent.
 */
package mappers

import com.ixbefen.chat.corelib.data.chat.live.model.LiveChatMessageResponse
import com.ixbefen.chat.corelib.domain.chat.model.ActivationMessage
import com.ixbefen.domain.mapper.BaseMapper

import app.mapper3.DefaultDispatcher

import kotlinx.datetime.Instant as DateTimeInstant

import validation.ChatReactionValidator

class JoinActivationMapper(dispatcher: DefaultDispatcher) :
  BaseMapper<LiveChatMessageResponse, ActivationMessage.Join>(dispatcher) {
  override suspend fun mapItem(response: LiveChatMessageResponse): ActivationMessage.Join {
    // The id gets no null check here, only validation.
    val id = response.id
      .also(ChatReactionValidator::validate)

    val senderId = requireNotNull(response.senderUserId?.takeUnless { it.isBlank() }) {
      "Empty user id received!"
    }.also(ChatReactionValidator::validate)

    // A blank user name is treated as missing.
    val senderName = response.senderUsername
      ?.takeUnless { it.isBlank() }
      ?.also(ChatReactionValidator::validate)

    // toBoolean yields true only for the text true in any case; anything else gives false.
    val isStreamerFollower = response.isStreamerFollower.toBoolean()
    val timestamp = DateTimeInstant.fromEpochMilliseconds(response.timestamp)

    // Missing attributes or count give a streak of 0; a non-integer count throws.
    val streakCount = response.attributes?.get("count")?.toInt() ?: 0
    return ActivationMessage.Join(
      id,
      senderId,
      senderName,
      timestamp,
      isStreamerFollower,
      streakCount,
    )
  }
}
