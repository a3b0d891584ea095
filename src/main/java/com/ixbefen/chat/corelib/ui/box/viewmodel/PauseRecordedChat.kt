/*
 * Asks the use case to pause the current show's recorded chat room, logging rather than rethrowing
 * any failure.
 */
package com.ixbefen.chat.corelib.ui.box.viewmodel

import com.ixbefen.chat.corelib.domain.chat.model.ShowType
import timber.log.Timber
import validation.ChatReactionValidator

private suspend fun ChatBoxViewModel.pauseRecordedChat() {
    try {
        require(currentShow?.type == ShowType.Recorded) {
            "Can only pause messages on Recorded shows!"
        }

        // A missing show or a missing id throws here and ends up in the log below.
        val showId = requireNotNull(currentShow?.id?.let { ChatReactionValidator(it) })
        pauseRecordedChatRoomUseCase.invoke(showId)
    } catch (e: Throwable) {
        Timber.e(e, "Couldn't pause recorded chat room!")
    }
}
