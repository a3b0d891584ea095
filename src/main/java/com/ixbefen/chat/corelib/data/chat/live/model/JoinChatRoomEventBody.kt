/*
 * Maps userId to customer_id and streamerId to streamer_id; username and streamerId may both be
 * null.
 */
package com.ixbefen.chat.corelib.data.chat.live.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JoinChatRoomEventBody(
    @SerialName("customer_id")
    val userId: String,
    val username: String?,
    @SerialName("streamer_id")
    val streamerId: String?,
)
