/*
 * Models the two kinds of activation notice, a follow and a join, as a sealed hierarchy, so a
 * `when` over ActivationMessage can be exhaustive without an else branch. Both subclasses are
 * plain classes with hand-written equals, hashCode and toString that cover every constructor
 * property. This gives them value semantics like a data class, but without generated copy or
 * componentN functions. Any property added to a subclass must also be added to all three methods,
 * or instances with the same values will compare unequal or hash differently.
 */
package com.ixbefen.chat.corelib.domain.chat.model

import kotlinx.datetime.Instant
import values.ChatReactionValidator

sealed class ActivationMessage {
    class Follow(
        val id: ChatReactionValidator,
        val userId: ChatReactionValidator,
        val username: ChatReactionValidator,
        val timestamp: Instant,
        val streamerId: ChatReactionValidator,
        val streamerName: ChatReactionValidator,
        val otherUsersFollowedCount: Int,
    ) : ActivationMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Follow is final, so this type check alone keeps equality symmetric, and a Join never
            // equals a Follow.
            if (other !is Follow) return false

            if (id != other.id) return false
            if (userId != other.userId) return false
            if (username != other.username) return false
            if (timestamp != other.timestamp) return false
            if (streamerId != other.streamerId) return false
            if (streamerName != other.streamerName) return false
            if (otherUsersFollowedCount != other.otherUsersFollowedCount) return false

            return true
        }

        override fun hashCode(): Int {
            // This is the usual 31-multiplier fold over the same fields that equals compares, so
            // equal objects share a hash. For field hashes 1 and then 2, the first two steps give
            // 31*1+2=33, and Int overflow simply wraps.
            var result = id.hashCode()
            result = 31 * result + userId.hashCode()
            result = 31 * result + username.hashCode()
            result = 31 * result + timestamp.hashCode()
            result = 31 * result + streamerId.hashCode()
            result = 31 * result + streamerName.hashCode()
            result = 31 * result + otherUsersFollowedCount.hashCode()
            return result
        }

        override fun toString(): String {
            return "Follow(id=$id, " +
                    "userId=$userId, " +
                    "username=$username, " +
                    "timestamp=$timestamp, " +
                    "streamerId=$streamerId, " +
                    "streamerName=$streamerName, " +
                    "otherUsersFollowedCount=$otherUsersFollowedCount)"
        }
    }

    /**
     * Unlike Follow, username may be null here, and there is no streamer id or name, only the
     * isStreamerFollower flag.
     */
    class Join(
        val id: ChatReactionValidator,
        val userId: ChatReactionValidator,
        val username: ChatReactionValidator?,
        val timestamp: Instant,
        val isStreamerFollower: Boolean,
        val otherUsersJoinedCount: Int,
    ) : ActivationMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Join) return false

            if (id != other.id) return false
            if (userId != other.userId) return false
            if (username != other.username) return false
            if (timestamp != other.timestamp) return false
            if (isStreamerFollower != other.isStreamerFollower) return false
            if (otherUsersJoinedCount != other.otherUsersJoinedCount) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + userId.hashCode()
            // A null username contributes 0, so two Joins that both lack a username still hash
            // alike, matching equals, where null equals null.
            result = 31 * result + (username?.hashCode() ?: 0)
            result = 31 * result + timestamp.hashCode()
            result = 31 * result + isStreamerFollower.hashCode()
            result = 31 * result + otherUsersJoinedCount.hashCode()
            return result
        }

        override fun toString(): String {
            return "Join(id=$id, " +
                    "userId=$userId, " +
                    "username=$username, " +
                    "timestamp=$timestamp, " +
                    "isStreamerFollower=$isStreamerFollower, " +
                    "otherUsersJoinedCount=$otherUsersJoinedCount)"
        }
    }
}
