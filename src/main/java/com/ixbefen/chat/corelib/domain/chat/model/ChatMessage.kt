/*
 * Defines the sealed family of chat messages. Each one exposes id and userId through the abstract
 * properties, so callers can key or de-duplicate messages without knowing the subclass. Voucher
 * and Plain are final classes whose equals, hashCode and toString are written by hand over all
 * their constructor properties. Two instances with identical fields are therefore interchangeable
 * in lists and in state comparisons.
 */
package com.ixbefen.chat.corelib.domain.chat.model

import kotlinx.datetime.Instant
import values.ChatReactionValidator

sealed class ChatMessage {
    abstract val id: ChatReactionValidator
    abstract val userId: ChatReactionValidator

    class Voucher(
        override val id: ChatReactionValidator,
        override val userId: ChatReactionValidator,
        val username: ChatReactionValidator,
        val timestamp: Instant,
    ) : ChatMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The check is against the concrete subclass, so a Voucher and a Plain with the same
            // id and userId are never equal.
            if (other !is Voucher) return false

            if (id != other.id) return false
            if (userId != other.userId) return false
            if (username != other.username) return false
            if (timestamp != other.timestamp) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + userId.hashCode()
            result = 31 * result + username.hashCode()
            result = 31 * result + timestamp.hashCode()
            return result
        }

        override fun toString(): String {
            return "Voucher(id=$id, " +
                    "userId=$userId, " +
                    "username=$username, " +
                    "timestamp=$timestamp)"
        }
    }

    /**
     * Plain also carries the message text and an isStreamerFollower flag, and both take part in
     * equality, so changing the content yields a distinct value.
     */
    class Plain(
        override val id: ChatReactionValidator,
        override val userId: ChatReactionValidator,
        val username: ChatReactionValidator,
        val timestamp: Instant,
        val content: String,
        val isStreamerFollower: Boolean,
    ) : ChatMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Plain) return false

            if (id != other.id) return false
            if (userId != other.userId) return false
            if (username != other.username) return false
            if (timestamp != other.timestamp) return false
            if (content != other.content) return false
            if (isStreamerFollower != other.isStreamerFollower) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + userId.hashCode()
            result = 31 * result + username.hashCode()
            result = 31 * result + timestamp.hashCode()
            // content enters the hash after the shared fields, keeping the same field set as
            // equals so that equal messages hash alike.
            result = 31 * result + content.hashCode()
            result = 31 * result + isStreamerFollower.hashCode()
            return result
        }

        override fun toString(): String {
            return "Plain(id=$id, " +
                    "userId=$userId, " +
                    "username=$username, " +
                    "timestamp=$timestamp, " +
                    "content=$content, " +
                    "isStreamerFollower=$isStreamerFollower)"
        }
    }
}
