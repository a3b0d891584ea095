/*
 * Keys looked up in a message's attributes map to fill its sender, gift count and streamer
 * properties.
 */
package com.ixbefen.chat.corelib.data.chat.live.model

internal object MessageAttributeKeys {
    const val SENDER_USERNAME = "sender_username"
    const val SENDER_USER_ID = "sender_user_id"
    const val GIFT_COUNT = "count"
    const val STREAMER_NAME = "streamer_name"
    const val STREAMER_ID = "streamer_id"
    const val IS_STREAMER_FOLLOWER = "is_streamer_follower"
}
