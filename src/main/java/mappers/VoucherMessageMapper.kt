/*
 * Maps a live response to a voucher chat message that carries only id, sender and timestamp.
 */
package mappers

import com.ixbefen.chat.corelib.data.chat.live.model.LiveChatMessageResponse
import com.ixbefen.chat.corelib.domain.chat.model.ChatMessage
import com.ixbefen.domain.mapper.BaseMapper

import app.mapper3.DefaultDispatcher

import kotlinx.datetime.Instant as DateTimeInstant

import validation.ChatReactionValidator

class VoucherMessageMapper(dispatcher: DefaultDispatcher) :
  BaseMapper<LiveChatMessageResponse, ChatMessage.Voucher>(dispatcher) {
  override suspend fun mapItem(response: LiveChatMessageResponse): ChatMessage.Voucher {
    val id = response.id
      .also(ChatReactionValidator::validate)
    // Unlike the id, sender id and name are only null-checked: blank values pass, and neither goes
    // through the validator.
    val senderId = requireNotNull(response.senderUserId) { "Required userId property is missing" }
    val senderName = requireNotNull(response.senderUsername) { "Required username property is missing" }
    val timestamp = DateTimeInstant.fromEpochMilliseconds(response.timestamp)
    return ChatMessage.Voucher(id, senderId, senderName, timestamp)
  }
}
