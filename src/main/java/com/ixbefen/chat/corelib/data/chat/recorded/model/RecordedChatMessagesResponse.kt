/*
 * Describes a recorded chat history decoded with kotlinx.serialization: a room identifier, timing
 * metadata and a list of messages, with every timestamp parsed as ISO-8601 into an Instant. Each
 * message may carry an attributes object, and the message's username and follower flag are taken
 * from it.
 */
package com.ixbefen.chat.corelib.data.chat.recorded.model

import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RecordedChatMessagesResponse(
    @SerialName("room_arn") val roomId: String,
    @SerialName("meta_data") val metaData: MetaData,
    val messages: List<RecordedMessageResponse>
) {
    /**
     * Decoding fails if request_time is absent, while a missing first_message or last_message
     * becomes null.
     */
    @Serializable
    data class MetaData(
        @SerialName("request_time")
        @Serializable(with = InstantIso8601Serializer::class)
        val requestTimeInstant: Instant,
        @SerialName("first_message")
        @Serializable(with = InstantIso8601Serializer::class)
        val firstMessageInstant: Instant? = null,
        @SerialName("last_message")
        @Serializable(with = InstantIso8601Serializer::class)
        val lastMessageInstant: Instant? = null
    )

    /**
     * content, message_id and received_time are required, but attributes may be left out.
     */
    @Serializable
    data class RecordedMessageResponse(
        val content: String,
        @SerialName("message_id") val messageId: String,
        @SerialName("received_time")
        @Serializable(with = InstantIso8601Serializer::class)
        val receivedTimeInstant: Instant,
        val attributes: Attributes? = null
    ) {
        // Serialized too; when absent they fall back to the values in attributes.
        val username: String? = attributes?.senderUsername
        /**
         * With attributes null and neither key in the JSON, both values stay null.
         */
        val isStreamerFollower: String? = attributes?.isStreamerFollower

        /**
         * Every field is an optional string that defaults to null, count and the follower flag
         * included, so an empty attributes object still decodes.
         */
        @Serializable
        data class Attributes(
            @SerialName("sender_user_id") val senderUserId: String? = null,
            @SerialName("sender_username") val senderUsername: String? = null,
            val type: String? = null,
            val count: String? = null,
            @SerialName("is_streamer_follower") val isStreamerFollower: String? = null,
        )
    }
}
