/*
 * Carries message content, sender name and id, target show id and a follower flag.
 */
package com.ixbefen.chat.corelib.domain.chat.model

import wrapped.WrappedString

data class SendChatMessage(
    val content: WrappedString,
    val username: WrappedString,
    val userId: WrappedString,
    val showId: WrappedString,
    val isStreamerFollower: Boolean
)
