/*
 * A frame from the live chat socket, decoded with kotlinx.serialization from capitalized JSON
 * keys; sender, gift count and streamer details are lifted out of the string attributes map into
 * flat nullable properties, null when the map or key is absent.
 */
package com.ixbefen.chat.corelib.data.chat.live.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import java.util.Date

/**
 * Every field has a default, so a frame missing keys still decodes; timestamp is transient, never
 * read from JSON, and takes the current epoch milliseconds at construction.
 */
@Serializable
data class LiveChatMessageResponse(
    @SerialName("Type") val type: String = ChatMessageResponseType.MESSAGE.name,
    @SerialName("Id") val id: String = "",
    @SerialName("RequestId") val requestId: String = "",
    @SerialName("Content") val content: String? = null,
    @SerialName("Attributes") val attributes: Map<String, String>? = null,
    @SerialName("EventName") val eventName: String? = null,
    @SerialName("ErrorCode") val errorCode: Int? = null,
    @SerialName("ErrorMessage") val errorMessage: String? = null,
    @Transient val timestamp: Long = Date().time,
) {
    /**
     * Body properties with initializers are encoded under these names, and on decode a present key
     * takes precedence over the attributes lookup.
     */
    @SerialName("username")
    val senderUsername: String? = attributes?.get(MessageAttributeKeys.SENDER_USERNAME)

    @SerialName("userId")
    val senderUserId: String? = attributes?.get(MessageAttributeKeys.SENDER_USER_ID)

    @SerialName("countString")
    val count: String? = attributes?.get(MessageAttributeKeys.GIFT_COUNT)

    @SerialName("streamerName")
    val streamerName: String? = attributes?.get(MessageAttributeKeys.STREAMER_NAME)

    @SerialName("streamerId")
    val streamerId: String? = attributes?.get(MessageAttributeKeys.STREAMER_ID)

    @SerialName("isStreamerFollower")
    val isStreamerFollower: String? = attributes?.get(MessageAttributeKeys.IS_STREAMER_FOLLOWER)
}
