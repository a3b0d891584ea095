/*
 * Rebuilds a ChatState.Error from a Throwable and keeps the messages and reaction of the current
 * chat state. The Throwable is first converted through an ErrorMapper, and the remaining fields
 * are read from the flow's current value.
 */
package com.ixbefen.chat.corelib.data.chat.util

import com.ixbefen.chat.corelib.domain.chat.model.ChatState
import com.ixbefen.chat.corelib.domain.common.error.Error as DomainError
import kotlinx.coroutines.flow.StateFlow
import app.chat.error.ErrorMapper
import timber.log.Timber

/**
 * Returns the messages of a Connected or Error state and an empty list for any other state.
 */
internal fun StateFlow<ChatState>.stateErrors() =
    when (val state = value) {
        is ChatState.Connected -> state.chatMessages
        is ChatState.Error -> state.chatMessages
        else -> emptyList()
    }

internal suspend fun Throwable.toDomainError(errorMapper: ErrorMapper): DomainError =
    runCatching {
        // If the mapper throws, or its result is not a DomainError, the exception is logged and
        // then rethrown by getOrThrow.
        errorMapper.map(this) as DomainError
    }.onFailure { throwable ->
        Timber.e(throwable, "Couldn't map $this into a domain error!")
    }.getOrThrow()

/**
 * The second argument is always false. The reaction is kept from a Connected or Error state and is
 * null otherwise.
 */
internal suspend fun Throwable.toErrorState(
    chatStateFlow: StateFlow<ChatState>,
    throwableToErrorMapper: ErrorMapper
): ChatState.Error =
    ChatState.Error(
        toDomainError(throwableToErrorMapper),
        false,
        chatStateFlow.stateErrors(),
        when (val state = chatStateFlow.value) {
            is ChatState.Connected -> state.chatReaction
            is ChatState.Error -> state.chatReaction
            else -> null
        }
    )
