/*
 * Models an outgoing chat message request for kotlinx.serialization, in which only id, action,
 * content and attributes are encoded. Sender, show, type and count details live in transient
 * properties and are folded into the string attributes map when an instance is built.
 */
package com.ixbefen.chat.corelib.data.chat.live.model

import app.pairs.toNonNullMap
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import java.util.UUID

/**
 * Each instance gets a new random UUID id unless one is passed. A request built from content alone
 * yields attributes with count "1", is_streamer_follower "false" and sender_platform "android",
 * because transient fields are never encoded and take their defaults.
 */
@Serializable
data class SendChatMessageRequest(
    val id: String = UUID.randomUUID().toString(),
    val action: String = "SEND_MESSAGE",
    val content: String,
    @Transient
    val isStreamerFollower: Boolean = false,
    @Transient
    val userId: String? = null,
    @Transient
    val username: String? = null,
    @Transient
    val showId: String? = null,
    @Transient
    val type: ChatMessageResponseType? = null,
    @Transient
    val count: Int? = 1
) {
    // Serialized alongside the constructor fields; rebuilt from the transient fields unless decoded.
    val attributes: Map<String, String> = toNonNullMap(
        "sender_user_id" to userId,
        "sender_username" to username,
        "show_id" to showId,
        "type" to type?.value,
        "count" to count?.toString(),
        "is_streamer_follower" to isStreamerFollower.toString(),
        "sender_platform" to "android"
    )
}
