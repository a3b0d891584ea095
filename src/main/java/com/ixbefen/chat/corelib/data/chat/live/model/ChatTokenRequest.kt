/*
 * Serializes roomId under the key room_arn and userId under the key user_id.
 */
package com.ixbefen.chat.corelib.data.chat.live.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChatTokenRequest(
    @SerialName("room_arn")
    val roomId: String,
    @SerialName("user_id")
    val userId: String,
)
