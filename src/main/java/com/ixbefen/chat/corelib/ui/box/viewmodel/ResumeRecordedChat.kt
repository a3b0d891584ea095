/*
 * Resumes the current show's recorded chat room through its use case, following the same checks as
 * pausing, and logs any failure instead of rethrowing it.
 */
package com.ixbefen.chat.corelib.ui.box.viewmodel

import com.ixbefen.chat.corelib.domain.chat.model.ShowType
import timber.log.Timber
import validation.ChatReactionValidator

private suspend fun ChatBoxViewModel.resumeRecordedChat() {
    try {
        // Any show that is not Recorded, including no current show at all, fails here.
        require(currentShow?.type == ShowType.Recorded) {
            "Can only resume messages on Recorded shows!"
        }

        val showId = requireNotNull(currentShow?.id?.let { ChatReactionValidator(it) })
        resumeRecordedChatRoomUseCase.invoke(ChatReactionValidator(showId.value))
    } catch (e: Throwable) {
        Timber.e(e, "Couldn't resume recorded chat room!")
    }
}
