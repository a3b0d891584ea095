/*
 * Decodes JSON whose room_arn key fills roomId and whose show_id fills showId.
 */
package com.ixbefen.chat.corelib.data.chat.live.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChatRoomIdResponse(
    @SerialName("room_arn")
    val roomId: String,
    @SerialName("show_id")
    val showId: String,
)
