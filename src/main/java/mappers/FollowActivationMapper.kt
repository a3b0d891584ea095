/*
 * Maps a live response to a follow activation message: five string fields are required and each is
 * validated after its null check, so the first missing one stops mapping with an
 * IllegalArgumentException naming it.
 */
package mappers

import com.ixbefen.chat.corelib.data.chat.live.model.LiveChatMessageResponse
import com.ixbefen.chat.corelib.domain.chat.model.ActivationMessage
import com.ixbefen.domain.mapper.BaseMapper

import app.mapper3.DefaultDispatcher

import kotlinx.datetime.Instant as DateTimeInstant

import validation.ChatReactionValidator

class FollowActivationMapper(dispatcher: DefaultDispatcher) :
  BaseMapper<LiveChatMessageResponse, ActivationMessage.Follow>(dispatcher) {
  override suspend fun mapItem(response: LiveChatMessageResponse): ActivationMessage.Follow {
    val id = requireNotNull(response.id) { "Required id property is missing" }
      .also(ChatReactionValidator::validate)
    val senderId = requireNotNull(response.senderUserId) { "Required userId property is missing" }
      .also(ChatReactionValidator::validate)

    val senderName = requireNotNull(response.senderUsername) { "Required username property is missing" }
      .also(ChatReactionValidator::validate)
    val streamerName = requireNotNull(response.streamerName) { "Required streamerName property is missing" }
      .also(ChatReactionValidator::validate)
    val streamerId = requireNotNull(response.streamerId) { "Required streamerId property is missing" }
      .also(ChatReactionValidator::validate)
    val timestamp = DateTimeInstant.fromEpochMilliseconds(response.timestamp)

    // A missing attributes map or count key gives 0; a count that is not an integer makes toInt
    // throw NumberFormatException.
    val streakCount = response.attributes?.get("count")?.toInt() ?: 0
    // The constructor takes streamerId before streamerName, the reverse of the order they are read
    // above.
    return ActivationMessage.Follow(id, senderId, senderName, timestamp, streamerId, streamerName, streakCount)
  }
}
