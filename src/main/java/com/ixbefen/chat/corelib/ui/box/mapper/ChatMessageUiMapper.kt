/*
 * Turns a chat message, paired with the current user's id and an optional voucher, into the
 * matching UI model by branching on whether the message is plain or a voucher. Plain messages get
 * a flag for whether the local user sent them, and voucher messages take their text and code from
 * the paired voucher.
 */
package com.ixbefen.chat.corelib.ui.box.mapper

import com.ixbefen.chat.corelib.domain.chat.model.ChatMessage
import com.ixbefen.chat.corelib.ui.box.model.ChatMessageUiModel
import com.ixbefen.chat.corelib.ui.box.model.ChatVoucher
import com.ixbefen.domain.mapper.BaseMapper
import app.mapper3.DefaultDispatcher
import validation.ChatReactionValidator

class ChatMessageUiMapper(
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<ChatMessageUiMapper.ChatMessageAndUserId, ChatMessageUiModel>(defaultDispatcher) {

    override suspend fun mapItem(item: ChatMessageAndUserId): ChatMessageUiModel {
        return when (val chatMessage = item.chatMessage) {
            is ChatMessage.Plain -> {
                // A blank id becomes null, so no message counts as local when the id is blank,
                // even if the message's userId is blank too.
                val currentUserId = item.userId.takeIf { !it.isBlank() }
                ChatMessageUiModel.Plain(
                    id = ChatReactionValidator(chatMessage.id),
                    userId = ChatReactionValidator(chatMessage.userId),
                    username = ChatReactionValidator(chatMessage.username),
                    timestamp = chatMessage.timestamp,
                    content = chatMessage.content,
                    isLocalUserMessage = currentUserId != null && currentUserId == chatMessage.userId,
                    isStreamerFollower = chatMessage.isStreamerFollower,
                )
            }
            is ChatMessage.Voucher -> {
                // A voucher message with no paired voucher throws IllegalStateException instead of
                // producing a model.
                val chatVoucher = item.chatVoucher
                    ?: error("Ignoring voucher message; Voucher is null")
                ChatMessageUiModel.Voucher(
                    id = ChatReactionValidator(chatMessage.id),
                    userId = ChatReactionValidator(chatMessage.userId),
                    username = ChatReactionValidator(chatMessage.username),
                    timestamp = chatMessage.timestamp,
                    message = chatVoucher.voucherMessage,
                    code = chatVoucher.voucherCode,
                )
            }
        }
    }

    /**
     * Bundles the inputs for mapItem's single parameter; chatVoucher is read only for voucher
     * messages.
     */
    data class ChatMessageAndUserId(
        val chatMessage: ChatMessage,
        val userId: String,
        val chatVoucher: ChatVoucher?,
    )
}
