/*
 * Groups the show, user and streamer ids with an optional username into one value. equals,
 * hashCode and toString are hand-written over all four properties, so two events with the same
 * values are equal. A null username equals only another null username and contributes 0 to the
 * hash.
 */
package com.ixbefen.chat.corelib.domain.chat.model

import values.ChatReactionValidator

class JoinChatRoomEvent(
    val showId: ChatReactionValidator,
    val userId: ChatReactionValidator,
    val streamerId: ChatReactionValidator,
    val username: ChatReactionValidator?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JoinChatRoomEvent) return false

        if (showId != other.showId) return false
        if (userId != other.userId) return false
        if (streamerId != other.streamerId) return false
        if (username != other.username) return false

        return true
    }

    override fun hashCode(): Int {
        var result = showId.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + streamerId.hashCode()
        result = 31 * result + (username?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "JoinChatRoomEvent(showId=$showId, " +
                "userId=$userId, " +
                "streamerId=$streamerId, " +
                "username=$username)"
    }
}
