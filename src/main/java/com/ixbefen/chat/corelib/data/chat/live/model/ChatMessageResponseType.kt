package com.ixbefen.chat.corelib.data.chat.live.model

/** The type of a chat message: what the socket's "Type" field and the "type" attribute carry. */
enum class ChatMessageResponseType(val value: String) {
    MESSAGE("MESSAGE"),
    REACTION("REACTION"),
    ERROR("ERROR"),
}
