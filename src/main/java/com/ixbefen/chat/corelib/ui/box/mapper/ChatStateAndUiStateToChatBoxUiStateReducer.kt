/*
 * Turns a domain chat state, plus the user id, the current chat box UI state and an optional
 * voucher, into the next chat box UI state. mapItem branches on the chat state. Loading and
 * Disconnected become fixed objects. Connected and Error convert the reaction and the message list
 * through the injected message mapper, and Connected also converts the activation message. A
 * failure to map one message or the activation line is logged and that item is dropped, while
 * coroutine cancellation is rethrown.
 */
package com.ixbefen.chat.corelib.ui.box.mapper

import com.ixbefen.chat.corelib.domain.chat.model.ActivationMessage
import com.ixbefen.chat.corelib.domain.chat.model.ChatMessage
import com.ixbefen.chat.corelib.domain.chat.model.ChatReaction
import com.ixbefen.chat.corelib.domain.chat.model.ChatState
import com.ixbefen.chat.corelib.ui.box.composable.activation.model.ActivationLineUiModel
import com.ixbefen.chat.corelib.ui.box.model.ChatBoxUiState
import com.ixbefen.chat.corelib.ui.box.model.ChatMessageUiModel
import com.ixbefen.chat.corelib.ui.box.model.ChatReactionUiModel
import com.ixbefen.chat.corelib.ui.box.model.ChatVoucher
import com.ixbefen.domain.mapper.BaseMapper
import activation.ActivationMessageToActivationLineUiModelMapper
import androidx.compose.ui.unit.sp
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlin.coroutines.cancellation.CancellationException
import logging.Logger
import validation.ChatReactionValidator
import app.mapper3.DefaultDispatcher

class ChatStateAndUiStateToChatBoxUiStateReducer(
    private val chatMessageAndUserIdToChatUiModelMapper: ChatMessageUiMapper,
    private val activationMessageToActivationLineUiModelMapper: ActivationMessageToActivationLineUiModelMapper,
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<ChatStateAndUiStateToChatBoxUiStateReducer.ChatStateAndUserId, ChatBoxUiState>(defaultDispatcher) {

    /**
     * Input bundle for one reduction. currentChatUiState is read only in the Connected branch, and
     * userId and voucher are attached to every message before mapping.
     */
    data class ChatStateAndUserId(
        val userId: String,
        val chatState: ChatState,
        val currentChatUiState: ChatBoxUiState,
        val voucher: ChatVoucher?,
    )

    override suspend fun mapItem(input: ChatStateAndUserId): ChatBoxUiState {
        return when (input.chatState) {
            is ChatState.Loading -> {
                ChatBoxUiState.Loading
            }

            is ChatState.Connected -> {
                // A null reaction yields a null reaction UI model rather than an empty one.
                val chatAvailability = input.chatState.chatReaction?.toChatReactionUiModel()
                val chatMessages = input.chatState.chatMessages.toChatMessageUiModels(
                    currentUserId = input.userId,
                    voucher = input.voucher,
                )
                val currentUiState = input.currentChatUiState
                // The Connected result keeps the input open only if the previous UI state was
                // already ChatInputDisplayed. Any other previous state (Loading, Chatting, Error,
                // Disconnected) gives Chatting, so a Connected update never opens the input on its
                // own.
                when (currentUiState is ChatBoxUiState.ChatInputDisplayed) {
                    true -> {
                        val activationLine = input.chatState.activationMessage?.toActivationLineUiModel()
                        ChatBoxUiState.ChatInputDisplayed(
                            chatMessages = chatMessages,
                            activationLineUiModel = activationLine,
                            chatReactionUiModel = chatAvailability,
                            isSendMessageCapable = input.chatState.isSendMessageCapable,
                        )
                    }

                    else -> {
                        val activationLine = input.chatState.activationMessage?.toActivationLineUiModel()
                        ChatBoxUiState.Chatting(
                            chatMessages = chatMessages,
                            chatReactionUiModel = chatAvailability,
                            activationLineUiModel = activationLine,
                            isSendMessageCapable = input.chatState.isSendMessageCapable,
                        )
                    }
                }
            }

            is ChatState.Error -> {
                val chatAvailability = input.chatState.chatReaction?.toChatReactionUiModel()
                val chatMessages = input.chatState.chatMessages.toChatMessageUiModels(
                    currentUserId = input.userId,
                    voucher = input.voucher,
                )
                // Unlike Connected, Error carries no activation line, even when the chat state
                // holds an activation message.
                ChatBoxUiState.Error(
                    chatMessages = chatMessages,
                    chatReactionUiModel = chatAvailability,
                    error = input.chatState.error,
                    isSendMessageCapable = input.chatState.isSendMessageCapable,
                )
            }

            is ChatState.Disconnected -> {
                ChatBoxUiState.Disconnected
            }
        }
    }

    private fun ChatReaction.toChatReactionUiModel(): ChatReactionUiModel.WithText {
        // The raw content is wrapped by ChatReactionValidator, and that wrapped value becomes the
        // UI content.
        val chatText = ChatReactionValidator(this.content)
        // The displayed count is capped at 23.
        val count = if (this.count > 23)
            23
        else
            this.count
        // The font size is fixed at 24.sp whatever the count, and a count of 40 is shown as 23
        // while 5 stays 5.
        return ChatReactionUiModel.WithText(
            count = count,
            id = this.id,
            content = chatText,
            fontSize = 24.sp,
        )
    }

    private suspend fun ActivationMessage.toActivationLineUiModel(): ActivationLineUiModel? {
        // runCatching also catches CancellationException, so onFailure rethrows it to keep
        // coroutine cancellation working. Any other failure is logged and turned into null, so
        // only the activation line is omitted instead of the whole state failing.
        return runCatching {
            activationMessageToActivationLineUiModelMapper.map(this)
        }.onFailure { throwable ->
            if (throwable is CancellationException) throw throwable
            Logger.e(
                throwable,
                "Couldn't map ${ActivationMessage::class.simpleName} into ${ActivationLineUiModel::class.simpleName}"
            )
        }.getOrNull()
    }

    private suspend fun ChatMessageUiMapper.ChatMessageAndUserId.toChatMessageUiModel(): ChatMessageUiModel? {
        return runCatching {
            chatMessageAndUserIdToChatUiModelMapper.map(this)
        }.onFailure { throwable ->
            if (throwable is CancellationException) throw throwable
            // Only the throwable's message is logged. The failing message returns null and is
            // filtered out by the caller.
            Logger.e(
                throwable,
                "There was a problem mapping the message ${throwable.message}",
            )
        }.getOrNull()
    }

    private suspend fun List<ChatMessage>.toChatMessageUiModels(
        currentUserId: String,
        voucher: ChatVoucher?
    ): ImmutableList<ChatMessageUiModel> {
        // The order is: wrap, map, drop failures, then dedupe. distinctBy keeps the first model
        // for each id, so ids [a, b, a] become [a, b]. Because deduping happens after failed
        // mappings are removed, if the first message with an id fails to map, a later one with the
        // same id is kept.
        return map { message ->
            ChatMessageUiMapper.ChatMessageAndUserId(message, currentUserId, voucher)
        }.mapNotNull { it.toChatMessageUiModel() }
            .distinctBy { it.id }
            .toImmutableList()
    }
}
