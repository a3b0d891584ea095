package mapper

import com.ixbefen.chat.corelib.data.chat.live.model.LiveChatMessageResponse

/** The same chat message with its "count" attribute set to [count]. */
fun LiveChatMessageResponse.withCombinedCount(count: Int): LiveChatMessageResponse =
    copy(attributes = attributes.orEmpty() + ("count" to count.toString()))
