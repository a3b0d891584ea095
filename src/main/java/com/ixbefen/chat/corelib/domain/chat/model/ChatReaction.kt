/*
 * Holds a reaction's content, count and id, and as a data class compares and hashes by all three.
 */
package com.ixbefen.chat.corelib.domain.chat.model

import numbers.InstallmentSelection

data class ChatReaction(
    val content: String,
    val count: InstallmentSelection,
    val id: String,
) {
    override fun toString(): String {
        return "ChatReaction(content=$content, count=$count, id=$id)"
    }
}
