package app.chat.mapper

import com.ixbefen.chat.corelib.data.chat.recorded.model.RecordedChatMessagesResponse.RecordedMessageResponse
import com.ixbefen.chat.corelib.domain.chat.model.ChatMessage
import com.ixbefen.domain.mapper.BaseMapper
import conversion.ValueConverter
import app.mapper3.DefaultDispatcher
import text.TextMapper
import validation.ChatReactionValidator

class RecordedMessageMapper(
    dispatcher: DefaultDispatcher,
) : BaseMapper<RecordedMessageResponse, ChatMessage>(dispatcher) {
    /**
     * Plain messages run id, user id and username through the validator, but not the content.
     */
    override suspend fun mapItem(item: RecordedMessageResponse): ChatMessage? {
        val timestamp = item.timestamp
        val username = item.username
        val messageId = item.id
        val attributes = item.attributes
        val type = attributes?.type
        // Any type other than VOUCHER, compared case-insensitively, gives a plain message. That
        // includes missing attributes or a missing type.
        return if (type?.equals("VOUCHER", ignoreCase = true) != true) {
            ChatMessage.Plain(
                TextMapper.mapNonNull(item.id) { it }.also { ChatReactionValidator.validate(it) },
                TextMapper.mapNonNull(attributes?.userId) { it }.also { ChatReactionValidator.validate(it) },
                TextMapper.mapNonNull(username) { it }.also { ChatReactionValidator.validate(it) },
                item.timestamp,
                TextMapper.mapNonNull(item.content) { it },
                ValueConverter.isTrue(item.isModerator),
            )
        } else {
            // For vouchers only the id goes through ChatReactionValidator. The user id and
            // username go through ValueConverter instead.
            ChatReactionValidator.validate(messageId)
            ChatMessage.Voucher(
                messageId,
                ValueConverter.mapText(attributes?.userId) { it.toString() },
                ValueConverter.mapText(username) { it },
                timestamp,
            )
        }
    }
}
