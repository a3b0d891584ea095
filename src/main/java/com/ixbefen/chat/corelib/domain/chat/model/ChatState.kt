/*
 * Represents the chat state as one of four sealed variants, each carrying a message list and an
 * optional reaction. Connected and Error also record whether sending is possible, while
 * Disconnected and Loading fix chatReaction to null. Every variant implements equals, hashCode and
 * toString by hand over its constructor properties. Successive states with the same contents
 * therefore compare equal, and two different variants never do, even with the same messages.
 */
package com.ixbefen.chat.corelib.domain.chat.model

sealed class ChatState {
    /**
     * Every variant's constructor requires chatMessages, so each state, including Loading and
     * Disconnected, carries a message list, possibly empty.
     */
    abstract val chatMessages: List<ChatMessage>
    /**
     * Connected and Error take chatReaction as a constructor value, while Disconnected and Loading
     * always report null.
     */
    abstract val chatReaction: ChatReaction?

    class Connected(
        val isSendMessageCapable: Boolean,
        val activationMessage: ActivationMessage? = null,
        override val chatMessages: List<ChatMessage>,
        override val chatReaction: ChatReaction? = null,
    ) : ChatState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Connected) return false

            if (isSendMessageCapable != other.isSendMessageCapable) return false
            if (activationMessage != other.activationMessage) return false
            if (chatMessages != other.chatMessages) return false
            // List equality compares the messages element by element using ChatMessage's own
            // equals, so a separately built list with equal contents still matches.
            if (chatReaction != other.chatReaction) return false

            return true
        }

        override fun hashCode(): Int {
            var result = isSendMessageCapable.hashCode()
            result = 31 * result + (activationMessage?.hashCode() ?: 0)
            result = 31 * result + chatMessages.hashCode()
            result = 31 * result + (chatReaction?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Connected(isSendMessageCapable=$isSendMessageCapable, " +
                    "activationMessage=$activationMessage, " +
                    "chatMessages=$chatMessages, chatReaction=$chatReaction)"
        }
    }

    class Disconnected(
        override val chatMessages: List<ChatMessage>,
    ) : ChatState() {
        /**
         * This is fixed at null and left out of equals and hashCode, since it can never differ
         * between two Disconnected instances.
         */
        override val chatReaction: ChatReaction? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Disconnected) return false

            if (chatMessages != other.chatMessages) return false
            return true
        }

        override fun hashCode(): Int {
            // A Disconnected and a Loading with the same list share this hash, but equals still
            // tells them apart by type.
            return chatMessages.hashCode()
        }

        override fun toString(): String {
            return "Disconnected(chatMessages=$chatMessages)"
        }
    }

    class Loading(
        override val chatMessages: List<ChatMessage>,
    ) : ChatState() {
        override val chatReaction: ChatReaction? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Loading) return false

            if (chatMessages != other.chatMessages) return false
            return true
        }

        override fun hashCode(): Int {
            return chatMessages.hashCode()
        }

        override fun toString(): String {
            return "Loading(chatMessages=$chatMessages)"
        }
    }

    /**
     * The error type is written fully qualified because inside ChatState the bare name Error
     * resolves to this nested class.
     */
    class Error(
        val error: com.ixbefen.chat.corelib.domain.common.error.Error,
        val isSendMessageCapable: Boolean,
        override val chatMessages: List<ChatMessage>,
        override val chatReaction: ChatReaction?,
    ) : ChatState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Error) return false

            if (error != other.error) return false
            if (isSendMessageCapable != other.isSendMessageCapable) return false
            if (chatMessages != other.chatMessages) return false
            if (chatReaction != other.chatReaction) return false

            return true
        }

        override fun hashCode(): Int {
            var result = error.hashCode()
            result = 31 * result + isSendMessageCapable.hashCode()
            result = 31 * result + chatMessages.hashCode()
            // Unlike Connected, Error gives chatReaction no default, so every Error must state it,
            // even when it is null.
            result = 31 * result + (chatReaction?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Error(error=$error, " +
                    "isSendMessageCapable=$isSendMessageCapable, " +
                    "chatMessages=$chatMessages, chatReaction=$chatReaction)"
        }
    }
}
