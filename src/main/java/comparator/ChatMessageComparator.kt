package comparator

import com.ixbefen.chat.corelib.ui.box.model.ChatMessageUiModel

/**
 * Orders the chat box messages by their time, oldest first.
 */
class ChatMessageComparator : Comparator<ChatMessageUiModel> {
    override fun compare(first: ChatMessageUiModel, second: ChatMessageUiModel): Int =
        first.timestamp.compareTo(second.timestamp)
}
