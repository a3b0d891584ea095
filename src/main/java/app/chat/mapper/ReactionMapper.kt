/*
 * Merges several recorded responses for one reaction into a single ChatReaction by summing their
 * counts onto the first response; an empty list yields null.
 */
package app.chat.mapper

import com.ixbefen.chat.corelib.data.chat.recorded.model.RecordedChatMessagesResponse.RecordedMessageResponse
import com.ixbefen.chat.corelib.data.chat.recorded.model.RecordedChatMessagesResponse.RecordedMessageResponse.Attributes
import com.ixbefen.chat.corelib.domain.chat.model.ChatReaction
import com.ixbefen.domain.mapper.BaseMapper
import app.mapper3.DefaultDispatcher

class ReactionMapper(
    dispatcher: DefaultDispatcher,
) : BaseMapper<List<RecordedMessageResponse>, ChatReaction?>(dispatcher) {
    override suspend fun mapItem(item: List<RecordedMessageResponse>): ChatReaction? {
        // A missing attributes object or count adds 0, and a count that is not a number makes
        // toInt throw. For example, counts "2", null and "3" sum to 5.
        var totalCount = 0
        item.forEach {
            totalCount += it.attributes?.count?.toInt() ?: 0
        }
        // Content and id come from the first response, and its count is replaced by the total;
        // Attributes are created when the first response has none.
        return item.firstOrNull()?.copy(
            attributes = item.firstOrNull()?.attributes?.copy(
                count = totalCount.toString(),
            ) ?: Attributes(count = totalCount.toString()),
        )?.run {
            ChatReaction(
                content = this.content,
                count = this.attributes?.count?.toInt()
                    ?: throw IllegalArgumentException(
                        "require count on reaction",
                    ),
                id = this.messageId,
            )
        }
    }
}
