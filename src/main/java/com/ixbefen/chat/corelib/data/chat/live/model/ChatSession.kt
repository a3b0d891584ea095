/*
 * Pairs a ChatReactionValidator token with whether sending messages is allowed.
 */
package com.ixbefen.chat.corelib.data.chat.live.model

import va.ChatReactionValidator

data class ChatSession(
    val token: ChatReactionValidator,
    val isSendMessageCapable: Boolean,
)
