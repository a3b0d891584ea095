package com.ixbefen.chat.corelib.data.chat.recorded.model

/** Which recorded chat messages to fetch: those before or those after the given time. */
enum class RecordedChatMessagesStrategy {
    BEFORE,
    AFTER,
}
