/*
 * Lists the states a recorded chat socket can report: three phases with no data, a batch of
 * published message responses, and a failure that carries a domain error.
 */
package com.ixbefen.chat.corelib.data.chat.recorded.model

import com.ixbefen.chat.corelib.domain.common.error.Error as DomainError

sealed class RecordedChatSocketState {
    object Loading : RecordedChatSocketState()
    object Connected : RecordedChatSocketState()
    object Disconnected : RecordedChatSocketState()
    data class MessagesPublished(val recordedMessageResponses: List<RecordedChatMessagesResponse.RecordedMessageResponse>) :
        RecordedChatSocketState()

    /**
     * The domain error type is imported under an alias because this subclass is itself named
     * Error.
     */
    data class Error(val error: DomainError) : RecordedChatSocketState()
}
