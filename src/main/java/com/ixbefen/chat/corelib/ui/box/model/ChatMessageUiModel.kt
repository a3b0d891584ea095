/*
 * Defines the closed set of chat message shapes a chat UI can hold: plain text from a user, a
 * voucher with styled text and a code, and a custom entry that carries its own composable content.
 * Every variant exposes an id and a timestamp, and each one writes equals, hashCode and toString
 * by hand over its own fields. As a result, instances with equal fields compare and hash alike.
 */
package com.ixbefen.chat.corelib.ui.box.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import kotlinx.datetime.Instant
import validation.ChatReactionValidator

public sealed class ChatMessageUiModel {
    /**
     * Declared on the base class so code holding any variant can read the id and timestamp without
     * checking which subclass it is.
     */
    public abstract val id: ChatReactionValidator

    public abstract val timestamp: Instant

    /**
     * Text message from a user; both boolean flags count in equality and hashing, so flipping
     * either one makes an otherwise identical message unequal.
     */
    public class Plain(
        override val id: ChatReactionValidator,
        public val userId: ChatReactionValidator,
        public val username: ChatReactionValidator,
        override val timestamp: Instant,
        public val content: String,
        public val isLocalUserMessage: Boolean,
        public val isStreamerFollower: Boolean,
    ) : ChatMessageUiModel() {
        /**
         * The identity check is a shortcut; the type check rejects other variants even with the
         * same id, so a Plain never equals a Voucher.
         */
        override fun equals(other: Any?): Boolean =
            when {
                this === other -> true
                other !is Plain -> false
                else -> id == other.id &&
                    userId == other.userId &&
                    username == other.username &&
                    timestamp == other.timestamp &&
                    content == other.content &&
                    isLocalUserMessage == other.isLocalUserMessage &&
                    isStreamerFollower == other.isStreamerFollower
            }

        /**
         * Folds the same fields equals compares, in a fixed order, so equal objects get equal
         * hashes; field hashes 1 then 2 give 31 * 1 + 2 = 33.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + userId.hashCode()
            result = 31 * result + username.hashCode()
            result = 31 * result + timestamp.hashCode()
            result = 31 * result + content.hashCode()
            result = 31 * result + isLocalUserMessage.hashCode()
            result = 31 * result + isStreamerFollower.hashCode()
            return result
        }

        override fun toString(): String =
            "Plain(" +
                "id=$id, " +
                "userId=$userId, " +
                "username=$username, " +
                "timestamp=$timestamp, " +
                "content=$content, " +
                "isLocalUserMessage=$isLocalUserMessage, " +
                "isStreamerFollower=$isStreamerFollower" +
                ")"
    }

    public class Voucher(
        override val id: ChatReactionValidator,
        public val userId: ChatReactionValidator,
        public val username: ChatReactionValidator,
        override val timestamp: Instant,
        public val message: AnnotatedString,
        public val code: ChatReactionValidator,
    ) : ChatMessageUiModel() {
        /**
         * Message comparison uses AnnotatedString equality, which includes styling, so the same
         * characters with different spans are not equal.
         */
        override fun equals(other: Any?): Boolean =
            when {
                this === other -> true
                other !is Voucher -> false
                else -> id == other.id &&
                    userId == other.userId &&
                    username == other.username &&
                    timestamp == other.timestamp &&
                    message == other.message &&
                    code == other.code
            }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + userId.hashCode()
            result = 31 * result + username.hashCode()
            result = 31 * result + timestamp.hashCode()
            result = 31 * result + message.hashCode()
            result = 31 * result + code.hashCode()
            return result
        }

        override fun toString(): String =
            "Voucher(" +
                "id=$id, " +
                "userId=$userId, " +
                "username=$username, " +
                "timestamp=$timestamp, " +
                "message=$message, " +
                "code=$code" +
                ")"
    }

    public class Custom(
        override val id: ChatReactionValidator,
        override val timestamp: Instant,
        public val composableBlock: @Composable () -> Unit,
    ) : ChatMessageUiModel() {
        /**
         * Both come from the shared companion constants, so every Custom carries the same username
         * and userId, and these never tell two Custom instances apart.
         */
        public val username: ChatReactionValidator = DEFAULT_USERNAME
        public val userId: ChatReactionValidator = DEFAULT_USER_ID

        /**
         * Equality ends on composableBlock, so entries with the same id and timestamp differ
         * unless their blocks compare equal; an ordinary lambda compares by identity.
         */
        override fun equals(other: Any?): Boolean =
            when {
                this === other -> true
                other !is Custom -> false
                else -> id == other.id &&
                    timestamp == other.timestamp &&
                    username == other.username &&
                    userId == other.userId &&
                    composableBlock == other.composableBlock
            }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + timestamp.hashCode()
            result = 31 * result + username.hashCode()
            result = 31 * result + userId.hashCode()
            // The two optional fields are always null and hash to 0.
            result = 31 * 31 * result
            // After the doubled multiplier, a running value of 2 has become 961 * 2 = 1922, and
            // the block's hash is then added to 31 * 1922.
            result = 31 * result + composableBlock.hashCode()
            return result
        }

        override fun toString(): String =
            "Custom(" +
                "id=$id, " +
                "timestamp=$timestamp, " +
                "username=$username, " +
                "userId=$userId, " +
                "userIdOptional=null, " +
                "usernameOptional=null, " +
                "composableBlock=$composableBlock" +
                ")"

        private companion object {
            val DEFAULT_USER_ID = ChatReactionValidator("00000000-0000-0000-0000-000000000000")
            val DEFAULT_USERNAME = ChatReactionValidator("No Username")
        }
    }
}
