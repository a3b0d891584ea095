/*
 * Turns one recorded chat response into a ChatMessage. It picks Voucher when the attribute type
 * equals VOUCHER in any letter case, and Plain otherwise.
 */
package app.chat.mapper

import com.ixbefen.chat.corelib.data.chat.recorded.model.RecordedChatMessagesResponse.RecordedMessageResponse
import com.ixbefen.chat.corelib.domain.chat.model.ChatMessage
import com.ixbefen.domain.mapper.BaseMapper
import app.mapper3.DefaultDispatcher
import validation.ChatReactionValidator

class RecordedMessageMapper(
    dispatcher: DefaultDispatcher,
) : BaseMapper<RecordedMessageResponse, ChatMessage>(dispatcher) {
    override suspend fun mapItem(item: RecordedMessageResponse): ChatMessage {
        val timestamp = item.receivedTimeInstant
        val username = item.username
        val messageId = item.messageId
        val attributes = item.attributes
        val type = attributes?.type
        // A null attributes object or a null type makes this comparison false, so such messages
        // take the Plain branch.
        return if (type?.equals("VOUCHER", ignoreCase = true) != true) {
            // Arguments run in order: the id is validated first, then sender id and username are
            // each null-checked by requireNotNull, which throws IllegalArgumentException on null,
            // before validation. The first failure stops the mapping.
            ChatMessage.Plain(
                messageId.also { ChatReactionValidator.validate(it) },
                requireNotNull(attributes?.senderUserId).also { ChatReactionValidator.validate(it) },
                requireNotNull(username).also { ChatReactionValidator.validate(it) },
                timestamp,
                item.content,
                item.isStreamerFollower.toBoolean(),
            )
        } else {
            // For vouchers only the id goes through ChatReactionValidator. The user id and
            // username are taken as they come, empty when missing.
            ChatReactionValidator.validate(messageId)
            ChatMessage.Voucher(
                messageId,
                attributes?.senderUserId.orEmpty(),
                username.orEmpty(),
                timestamp,
            )
        }
    }
}
