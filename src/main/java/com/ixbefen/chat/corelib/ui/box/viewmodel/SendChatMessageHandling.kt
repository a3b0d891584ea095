/*
 * Sends a chat message or reaction for the current Live show and reports the outcome to both the
 * UI state and the event's result callback. Any failure, from validation or from the use case,
 * becomes one nullable error, and null means success.
 */
package com.ixbefen.chat.corelib.ui.box.viewmodel

import com.ixbefen.chat.corelib.domain.chat.model.SendChatMessage
import com.ixbefen.chat.corelib.domain.chat.model.ShowType
import com.ixbefen.chat.corelib.ui.box.viewmodel.ChatBoxViewModel.Event.SendMessage
import com.ixbefen.chat.corelib.ui.box.viewmodel.ChatBoxViewModel.Event.SendMessage.SendMessageResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
import validation.ChatReactionValidator

private suspend fun ChatBoxViewModel.sendChatMessage(scope: CoroutineScope, event: SendMessage) {
    // The outer block returns the inner exceptionOrNull, and the fold turns any outer exception
    // into the same value, so both kinds of failure meet here.
    val error = runCatching {
        require(currentShow?.type == ShowType.Live) { "Can only send messages on Live shows!" }

        val message = SendChatMessage(
            isStreamerFollower = event.isStreamerFollower,
            messageContent = event.message,
            senderId = userId?.let { ChatReactionValidator(it) }
                ?: throw IllegalArgumentException("Sending message without registered userId!"),
            senderUsername = username?.let { ChatReactionValidator(it) }
                ?: throw IllegalArgumentException("Sending message without registered username!"),
            showId = currentShow?.id?.let { ChatReactionValidator(it) }
                ?: throw IllegalArgumentException("Show is missing a unique identifier!!"),
        )

        runCatching {
            if(event.isAReaction) {
                sendChatReactionUseCase(message)
            } else {
                sendChatMessageUseCase(message)
            }
        }.exceptionOrNull()
    }.fold(onSuccess = { it }, onFailure = { it })
    // Cancellation is rethrown so it still stops the coroutine rather than being reported as a
    // send error.
    if (error is CancellationException) throw error

    if (error != null) {
        Timber.e(error, "Couldn't Send Message $scope")
        // The error state keeps the messages and reaction already shown.
        uiState.emit(
            createErrorState(
                error,
                uiState.value.extractMessagesAndReaction()
            )
        )
        event.resultBlock(SendMessageResult.SendMessageFailure(error.message))
    } else {
        event.resultBlock(SendMessageResult.SendMessageSuccess)
    }
}
