/*
 * Renders the chat box's messages and turns voucher taps into chat events. Messages hands the list
 * to MessageList and narrows the events it gets back to chat box ones. MessageItem picks a
 * composable for each message kind, and for a voucher it maps each ChatVoucherUiEvent to a
 * ChatExposedEvent.
 */
package com.ixbefen.chat.corelib.ui.box.composable.message

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import chat.box.ui.PlainChatMessage
import com.ixbefen.chat.corelib.ui.box.model.ChatExposedEvent
import com.ixbefen.chat.corelib.ui.box.model.ChatMessageUiModel
import kotlinx.collections.immutable.ImmutableList
import validation.ChatReactionValidator

/** What a voucher message reports: its details button, text or code was tapped, or it was shown. */
sealed class ChatVoucherUiEvent {
    data class DetailsClick(val voucher: ChatMessageUiModel.Voucher) : ChatVoucherUiEvent()
    /**
     * Unlike the other voucher events, this one builds a VoucherMessageViewed with the event's
     * voucher and invokes it at once.
     */
    data class Displayed(val voucher: ChatMessageUiModel.Voucher) : ChatVoucherUiEvent()
    data class MessageClick(val voucher: ChatMessageUiModel.Voucher) : ChatVoucherUiEvent()
    data class CopyCodeClick(val code: String) : ChatVoucherUiEvent()
}

/** The chat box's message list; only chat box events of the list are passed on. */
@Composable
internal fun Messages(
    chatMessages: ImmutableList<ChatMessageUiModel>,
    exposedEvent: (ChatExposedEvent.ChatBox) -> Unit,
    lazyListState: LazyListState,
) {
    // Events that are not ChatExposedEvent.ChatBox are dropped here, so the caller's narrower
    // callback never sees them.
    MessageList(
        chatMessageUiModels = chatMessages,
        exposedEvent = { event -> if (event is ChatExposedEvent.ChatBox) exposedEvent(event) },
        listState = lazyListState,
    )
}

/** One message of the list, drawn by its kind. */
@Composable
internal fun MessageItem(
    chatMessageUiModel: ChatMessageUiModel,
    onUsernameClicked: (ChatReactionValidator, Boolean) -> Unit,
    exposedEvent: (ChatExposedEvent) -> Unit,
) {
    // The when covers Plain, Voucher and Custom, and Custom messages draw themselves through their
    // own composable block. Of the voucher events, only the copy event carries data onward, its
    // code; details and message clicks pass no voucher.
    when (chatMessageUiModel) {
        is ChatMessageUiModel.Plain -> PlainChatMessage(chatMessageUiModel, onUsernameClicked)
        is ChatMessageUiModel.Voucher -> VoucherMessage(
            chatMessageUiModel = chatMessageUiModel,
            onVoucherUiEvent = { event ->
                when (event) {
                    is ChatVoucherUiEvent.DetailsClick -> exposedEvent(ChatExposedEvent.ChatBox.Voucher.DetailsClicked)
                    is ChatVoucherUiEvent.Displayed -> VoucherMessageViewed(exposedEvent, event.voucher)()
                    is ChatVoucherUiEvent.MessageClick -> exposedEvent(ChatExposedEvent.ChatBox.Voucher.MessageClicked)
                    is ChatVoucherUiEvent.CopyCodeClick -> exposedEvent(ChatExposedEvent.ChatBox.Voucher.CopyCodeClicked(event.code))
                }
            },
        )
        is ChatMessageUiModel.Custom -> chatMessageUiModel.composableBlock()
    }
}
