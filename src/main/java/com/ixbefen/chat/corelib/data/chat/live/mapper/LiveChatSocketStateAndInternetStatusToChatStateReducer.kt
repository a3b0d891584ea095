/*
 * Turns each socket event into the next chat screen state, using the previous state and whether
 * the device is online. mapItem switches on the socket state and hands errors to handleError and
 * received payloads to toChatState. Each per-kind conversion goes through an injected mapper
 * wrapped in runCatching, so a malformed payload is logged and becomes null or a fallback error
 * instead of failing the whole mapping. The message list from the previous state is carried into
 * every result, and the reaction is carried only on some paths.
 */
package com.ixbefen.chat.corelib.data.chat.live.mapper

import com.ixbefen.chat.corelib.data.chat.live.model.ChatMessageResponseType
import com.ixbefen.chat.corelib.data.chat.live.model.LiveChatMessageResponse
import com.ixbefen.chat.corelib.data.chat.live.model.LiveChatSocketState
import com.ixbefen.chat.corelib.domain.chat.model.ActivationMessage
import com.ixbefen.chat.corelib.domain.chat.model.ChatMessage
import com.ixbefen.chat.corelib.domain.chat.model.ChatReaction
import com.ixbefen.chat.corelib.domain.chat.model.ChatState
import com.ixbefen.chat.corelib.domain.common.error.ChatFailure
import com.ixbefen.chat.corelib.domain.common.error.Error
import com.ixbefen.domain.mapper.BaseMapper
import app.mapper3.DefaultDispatcher
import app.chat.error.ErrorMapper
import mappers.ChatErrorMapper
import mappers.FollowActivationMapper
import mappers.JoinActivationMapper
import logging.Logger

/**
 * Runs through BaseMapper with the given dispatcher; the class holds no mutable state of its own,
 * so each call depends only on its input bundle.
 */
internal class LiveChatSocketStateAndInternetStatusToChatStateReducer(
    private val liveChatMessageResponseToErrorMapper: ChatErrorMapper,
    private val liveChatMessageResponseToChatMessageMapper: LiveChatMessageResponseToChatMessageMapper,
    private val liveChatMessageResponseToJoinActivationMessageMapper: JoinActivationMapper,
    private val liveChatMessageResponseToFollowActivationMessageMapper: FollowActivationMapper,
    private val throwableToErrorMapper: ErrorMapper,
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<
    LiveChatSocketStateAndInternetStatusToChatStateReducer.LiveChatSocketStateAndSocketStateAndInternetStatus,
    ChatState>(defaultDispatcher) {

    /**
     * Input bundle for one reduction step: the new socket state, the state produced by the
     * previous step, and the connectivity flag used only when resolving socket errors.
     */
    data class LiveChatSocketStateAndSocketStateAndInternetStatus(
        val liveChatSocketState: LiveChatSocketState,
        val previousChatState: ChatState,
        val isConnectedToInternet: Boolean
    )

    /**
     * Loading, Disconnected and Connected results keep the displayed messages but are built
     * without the previous reaction. Only the MessageReceived path can keep it.
     */
    override suspend fun mapItem(item: LiveChatSocketStateAndSocketStateAndInternetStatus): ChatState {
        val currentlyDisplayedMessages = item.previousChatState.chatMessages
        val currentlyDisplayedReaction = item.previousChatState.chatReaction

        return when (val state = item.liveChatSocketState) {
            LiveChatSocketState.Loading -> ChatState.Loading(currentlyDisplayedMessages)
            LiveChatSocketState.Disconnected -> ChatState.Disconnected(currentlyDisplayedMessages)
            is LiveChatSocketState.Connected -> ChatState.Connected(
                chatMessages = currentlyDisplayedMessages,
                isSendMessageCapable = state.isSendMessageCapable
            )
            is LiveChatSocketState.Error -> handleError(state, item.previousChatState,
                currentlyDisplayedMessages, item.isConnectedToInternet)
            is LiveChatSocketState.MessageReceived -> {
                toChatState(state, currentlyDisplayedMessages, currentlyDisplayedReaction)
            }
        }
    }

    /**
     * The reaction is always passed as null here, so a socket error clears any displayed reaction
     * while keeping the messages.
     */
    private suspend fun handleError(error: LiveChatSocketState.Error, previousChatState: ChatState, currentlyDisplayedMessages: List<ChatMessage>, isConnectedToInternet: Boolean) : ChatState.Error {
        val failure = throwableToErrorMapper.map(error.error)
        val resolvedFailure = resolvePendingConnectionError(failure, previousChatState, isConnectedToInternet)
        return ChatState.Error(resolvedFailure, error.isSendMessageCapable, currentlyDisplayedMessages, null)
    }

    private suspend fun handleMessageReceivedError(
        state: LiveChatSocketState.MessageReceived,
        currentlyDisplayedMessages: List<ChatMessage>,
        currentlyDisplayedReaction: ChatReaction?
    ): ChatState.Error {
        // toError never throws, so a received ERROR payload always yields a ChatState.Error even
        // when its body can't be mapped.
        val error = toError(state.receivedLiveChatMessageResponse)
        return ChatState.Error(
            error,
            state.isSendMessageCapable,
            currentlyDisplayedMessages,
            currentlyDisplayedReaction
        )
    }
    /**
     * Replaces the mapped failure with AwaitingReconnectionFromImplementer only when
     * isAwaitingReconnectionFromImplementer agrees. Otherwise the original failure passes through
     * unchanged.
     */
    private suspend fun resolvePendingConnectionError(failure: Error, previousChatState: ChatState, isConnectedToInternet: Boolean) : Error {
        return if (isAwaitingReconnectionFromImplementer(failure, previousChatState, isConnectedToInternet)) {
            ChatFailure.AwaitingReconnectionFromImplementer
        } else {
            failure
        }
    }

    private suspend fun isAwaitingReconnectionFromImplementer(
        failure: Error,
        previousChatState: ChatState,
        isConnectedToInternet: Boolean
    ): Boolean {
        // Only an expired connection following a previous expired-connection error, while online, counts as awaiting reconnection
        if (failure !is ChatFailure.ConnectionExpired || previousChatState !is ChatState.Error) {
            return false
        }
        // The previous error is mapped again with the same mapper, so it is compared as the same
        // Error type as the new one. For example, previous ConnectionExpired, then new
        // ConnectionExpired while online gives true; the same pair while offline gives false.
        val previousStateFailure = throwableToErrorMapper.map(previousChatState.error)
        return previousStateFailure is ChatFailure.ConnectionExpired && isConnectedToInternet
    }

    private suspend fun toChatState(
        state: LiveChatSocketState.MessageReceived,
        currentlyDisplayedMessages: List<ChatMessage>,
        currentlyDisplayedReaction: ChatReaction?
    ): ChatState {
        val liveChatMessageResponse = state.receivedLiveChatMessageResponse
        val isSendMessageCapable = state.isSendMessageCapable

        // Branch order matters: an ERROR type wins over everything else, then a REACTION
        // attribute, then JOIN and FOLLOW events. Anything left is treated as a chat message.
        return when {
            liveChatMessageResponse.type.equals(ChatMessageResponseType.ERROR.name, ignoreCase = true) ->
                handleMessageReceivedError(state, currentlyDisplayedMessages, currentlyDisplayedReaction)
            // If attributes is null or has no "type" key, the nullable equals returns false and
            // the next branch is tried.
            liveChatMessageResponse.attributes?.get("type").equals("REACTION", ignoreCase = true) -> {
                val sendingCapability = state.isSendMessageCapable
                ChatState.Connected(
                    sendingCapability,
                    chatReaction = runCatching {
                        val content = liveChatMessageResponse.content ?: throw IllegalArgumentException("require content on reaction")
                        // Parsing as UInt rejects negative or non-numeric counts. "5" gives 5,
                        // while "-1" or "abc" throws, is logged below, and leaves chatReaction
                        // null.
                        val count = liveChatMessageResponse.attributes?.get("count")?.toUInt() ?: throw IllegalArgumentException("require count on reaction")
                        ChatReaction(
                            content,
                            count.toInt(), liveChatMessageResponse.id
                        )
                    }.onFailure {
                        Logger.errorLogger.e(it, "Couldn't retrieve reaction from $liveChatMessageResponse")
                    }.getOrNull(),
                    chatMessages = currentlyDisplayedMessages
                )
            }
            liveChatMessageResponse.eventName.equals("JOIN", ignoreCase = true) -> {
                // Activation events set the activation message but pass no reaction; if the mapper
                // fails, the activation argument is null.
                ChatState.Connected(
                    isSendMessageCapable,
                    toJoinActivationMessage(liveChatMessageResponse),
                    currentlyDisplayedMessages
                )
            }
            liveChatMessageResponse.eventName.equals("FOLLOW", ignoreCase = true) -> {
                ChatState.Connected(
                    isSendMessageCapable,
                    toFollowActivationMessage(liveChatMessageResponse),
                    currentlyDisplayedMessages
                )
            }
            else -> {
                // A null result (mapping failed) leaves the message list unchanged.
                val newChatMessage = toChatMessage(liveChatMessageResponse)
                ChatState.Connected(
                    isSendMessageCapable = state.isSendMessageCapable,
                    // Appends the new message and drops duplicates by id
                    chatMessages = (newChatMessage?.let { currentlyDisplayedMessages + newChatMessage } ?: currentlyDisplayedMessages).distinctBy { it.id },
                    chatReaction = currentlyDisplayedReaction,
                )
            }
        }
    }

    /**
     * Any exception thrown by the message mapper is logged with the raw response and turned into
     * null.
     */
    private suspend fun toChatMessage(liveChatMessageResponse: LiveChatMessageResponse): ChatMessage? {
        return runCatching {
            liveChatMessageResponseToChatMessageMapper.map(liveChatMessageResponse)
        }.onFailure {
            Logger.errorLogger.e(it, "Couldn't map $liveChatMessageResponse into ${ChatMessage::class.qualifiedName}")
        }.getOrNull()
    }

    /**
     * Same catch-log-null pattern as toChatMessage, for FOLLOW events.
     */
    private suspend fun toFollowActivationMessage(liveChatMessageResponse: LiveChatMessageResponse): ActivationMessage.Follow? {
        return runCatching {
            liveChatMessageResponseToFollowActivationMessageMapper.map(liveChatMessageResponse)
        }.onFailure {
            Logger.errorLogger.e(it, "Couldn't convert ${LiveChatMessageResponse::class.qualifiedName} into ${ActivationMessage.Follow::class.qualifiedName}")
        }.getOrNull()
    }

    /**
     * Same catch-log-null pattern as toChatMessage, for JOIN events.
     */
    private suspend fun toJoinActivationMessage(liveChatMessageResponse: LiveChatMessageResponse): ActivationMessage.Join? {
        return runCatching {
            liveChatMessageResponseToJoinActivationMessageMapper.map(liveChatMessageResponse)
        }.onFailure {
            Logger.errorLogger.e(it, "Couldn't convert ${LiveChatMessageResponse::class.qualifiedName} into ${ActivationMessage.Join::class.qualifiedName}")
        }.getOrNull()
    }

    /**
     * If the error payload can't be mapped, the exception from that attempt is itself converted
     * through throwableToErrorMapper, so the caller always gets an Error.
     */
    private suspend fun toError(liveChatMessageResponse: LiveChatMessageResponse): Error {
        return runCatching {
            liveChatMessageResponseToErrorMapper.map(liveChatMessageResponse)
        }.onFailure {
            Logger.errorLogger.e(it, "Couldn't map $liveChatMessageResponse into a ChatFailure")
        }.getOrElse { throwableToErrorMapper.map(it) }
    }
}
