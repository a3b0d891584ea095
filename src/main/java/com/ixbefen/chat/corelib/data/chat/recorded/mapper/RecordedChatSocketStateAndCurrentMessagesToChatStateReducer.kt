/*
 * Turns a recorded chat socket state and the messages and reaction already on screen into a
 * ChatState. mapItem picks a branch by socket state. Loading, Connected and Disconnected each
 * return a state with an empty message list. Error keeps the current messages and maps the
 * throwable. MessagesPublished splits the incoming responses into reactions and messages, maps
 * both and merges them with what is on screen. A failed reaction reduction falls back to null,
 * while a failed message mapping is logged and rethrown.
 */
package com.ixbefen.chat.corelib.data.chat.recorded.mapper

import com.ixbefen.chat.corelib.data.chat.recorded.model.RecordedChatMessagesResponse.RecordedMessageResponse
import com.ixbefen.chat.corelib.data.chat.recorded.model.RecordedChatSocketState
import com.ixbefen.chat.corelib.domain.chat.model.ChatMessage
import com.ixbefen.chat.corelib.domain.chat.model.ChatReaction
import com.ixbefen.chat.corelib.domain.chat.model.ChatState
import com.ixbefen.domain.mapper.BaseMapper
import app.chat.error.ErrorMapper
import kotlinx.coroutines.CoroutineDispatcher
import app.chat.mapper.ReactionMapper
import app.chat.mapper.RecordedMessageMapper
import timber.log.Timber

internal class RecordedChatSocketStateAndCurrentMessagesToChatStateReducer(
    private val recordedMessageResponseToChatMapper: RecordedMessageMapper,
    private val recordedMessageResponsesToChatReactionReducer: ReactionMapper,
    private val throwableToErrorMapper: ErrorMapper,
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<RecordedChatSocketStateAndCurrentMessagesToChatStateReducer.RecordedChatSocketStateAndCurrentMessages, ChatState>(defaultDispatcher = defaultDispatcher) {
    /**
     * Input bundle: the socket state plus the messages and reaction on screen; the reaction is
     * null when none is shown.
     */
    data class RecordedChatSocketStateAndCurrentMessages(
        val recordedChatSocketState: RecordedChatSocketState,
        val currentMessageList: List<ChatMessage>,
        val currentChatReaction: ChatReaction?,
    )

    /**
     * Only the Error and MessagesPublished branches carry the current messages forward; the other
     * three reset the list to empty.
     */
    override suspend fun mapItem(item: RecordedChatSocketStateAndCurrentMessages): ChatState {
        return when (val recordedChatSocketState = item.recordedChatSocketState) {
            RecordedChatSocketState.Loading -> ChatState.Loading(emptyList())
            is RecordedChatSocketState.Connected -> ChatState.Connected(false, chatMessages = emptyList())
            RecordedChatSocketState.Disconnected -> ChatState.Disconnected(emptyList())
            is RecordedChatSocketState.MessagesPublished -> toChatState(recordedChatSocketState, item.currentMessageList, item.currentChatReaction)
            is RecordedChatSocketState.Error -> handleError(recordedChatSocketState, item.currentMessageList)
        }
    }

    private suspend fun handleError(
        error: RecordedChatSocketState.Error,
        currentMessageList: List<ChatMessage>,
    ): ChatState.Error {
        // The current message list is kept, so an error does not clear messages already on screen.
        return ChatState.Error(
            throwableToErrorMapper.map(error.error),
            false,
            currentMessageList,
            null,
        )
    }

    private suspend fun toChatState(
        published: RecordedChatSocketState.MessagesPublished,
        currentMessageList: List<ChatMessage>,
        currentChatReaction: ChatReaction?,
    ): ChatState.Connected {
        val (reaction, chatMessages) =
            getChatMessagesAndReaction(
                published.recordedMessageResponses,
            )
        // New messages come before the current ones: publishing [m3] over current [m1, m2] gives
        // [m3, m1, m2].
        return ChatState.Connected(
            false,
            chatMessages = chatMessages + currentMessageList,
            // A tick without reactions keeps the one shown.
            chatReaction = reaction ?: currentChatReaction,
        )
    }

    private suspend fun getChatMessagesAndReaction(
        recordedMessageResponses: List<RecordedMessageResponse>,
    ): Pair<ChatReaction?, List<ChatMessage>> {
        return runCatching {
            // Reactions go first, all other responses second
            recordedMessageResponses.partition {
                // The type is compared ignoring case, so "reaction" also matches. A response with
                // null attributes or null type goes to the messages list.
                it.attributes?.type?.equals("REACTION", true) == true
            }
        }.mapCatching { (reactions, messages) ->
            val reaction = reactions.toChatReaction()
            val chatMessages = recordedMessageResponseToChatMapper.mapValid(messages) { _, _ -> }
            reaction to chatMessages
        }.onFailure {
            // A failure in partitioning or message mapping is logged and then rethrown by
            // getOrThrow, so mapItem throws it to its caller.
            Timber.e(it, "Couldn't map $recordedMessageResponses into ${ChatMessage::class.simpleName}")
        }.getOrThrow()
    }

    private suspend fun List<RecordedMessageResponse>.toChatReaction(): ChatReaction? {
        // The reducer is called even when the list is empty. Any exception here becomes null, so
        // toChatState then keeps the current reaction.
        return runCatching { recordedMessageResponsesToChatReactionReducer.map(this) }
            .onFailure { Timber.e(it, "Couldn't reduce reactions, fallback to null") }
            .getOrNull()
    }
}
