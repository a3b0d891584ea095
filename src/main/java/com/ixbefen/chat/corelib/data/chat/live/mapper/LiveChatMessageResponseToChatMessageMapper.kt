/*
 * Picks one of three mappers for a live chat response by looking at its type and an optional
 * "type" attribute. A response typed MESSAGE whose attribute reads VOUCHER goes to the voucher
 * mapper, and other MESSAGE responses go to the plain mapper. Any other response type becomes an
 * error, which is thrown instead of returned.
 */
package com.ixbefen.chat.corelib.data.chat.live.mapper

import mappers.ChatErrorMapper
import mappers.PlainChatMessageMapper
import mappers.VoucherMessageMapper
import app.mapper3.DefaultDispatcher
import com.ixbefen.chat.corelib.data.chat.live.model.ChatMessageResponseType
import com.ixbefen.chat.corelib.data.chat.live.model.LiveChatMessageResponse
import com.ixbefen.chat.corelib.domain.chat.model.ChatMessage
import com.ixbefen.domain.mapper.BaseMapper

class LiveChatMessageResponseToChatMessageMapper(
    private val liveChatMessageResponseToPlainChatMessageMapper: PlainChatMessageMapper,
    private val liveChatMessageResponseToErrorMapper: ChatErrorMapper,
    private val liveChatMessageResponseToVoucherMessageMapper: VoucherMessageMapper,
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<LiveChatMessageResponse, ChatMessage>(defaultDispatcher) {

    override suspend fun mapItem(response: LiveChatMessageResponse): ChatMessage {
        val type = response.type
        val attributes = response.attributes
        // The type check ignores case, so "message" also counts, but the attribute must be exactly
        // "VOUCHER". A null attributes map never counts as a voucher.
        val isVoucher = type.equals(ChatMessageResponseType.MESSAGE.name, ignoreCase = true)
            && attributes?.get("type") == "VOUCHER"

        return when {
            isVoucher -> liveChatMessageResponseToVoucherMessageMapper.map(response)
            // Null attributes, a missing key or any non-VOUCHER attribute value on a MESSAGE
            // response all land here.
            response.type.equals(ChatMessageResponseType.MESSAGE.name, ignoreCase = true)
                && attributes?.get("type") != "VOUCHER" -> liveChatMessageResponseToPlainChatMessageMapper.map(response)
            // Anything that is not a message is mapped to an error and thrown.
            else -> throw liveChatMessageResponseToErrorMapper.map(response)
        }
    }
}
