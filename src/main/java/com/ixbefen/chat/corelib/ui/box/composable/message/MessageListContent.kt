/*
 * Emits one lazy item per message, keyed by id, then launches a scroll that follows new messages;
 * lastMessageIdState carries the newest id from the previous pass into the next.
 */
package com.ixbefen.chat.corelib.ui.box.composable.message

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.ixbefen.chat.corelib.ui.box.model.ChatExposedEvent
import com.ixbefen.chat.corelib.ui.box.model.ChatMessageUiModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MessageListContent(
    private val chatMessages: ImmutableList<ChatMessageUiModel>,
    private val coroutineScope: CoroutineScope,
    private val messageContent: @Composable (ChatMessageUiModel, (ChatExposedEvent) -> Unit) -> Unit,
    private val exposedEvent: (ChatExposedEvent) -> Unit,
    private val listState: LazyListState,
    private val lastMessageIdState: MutableState<String>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        with(lazyListScope) {
            items(
                count = chatMessages.size,
                key = { index -> chatMessages[index].id.value },
            ) { index ->
                messageContent(chatMessages[index], exposedEvent)
            }
        }
        // Follow new messages only while the last visible item is the newest (or previously newest) message
        coroutineScope.launch {
            // A non-String key casts to null, which ends the launch without scrolling or updating
            // the stored id.
            val lastVisibleItemId = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.key as? String
            val currentLastItemId = chatMessages.lastOrNull()?.id?.value
            if (lastVisibleItemId == null || currentLastItemId == null) return@launch
            // Example: the last visible item is m5, the stored id is m5, and m6 is appended, so
            // the second test matches and the list scrolls to m6; had the user scrolled up to m3,
            // nothing moves.
            if (lastVisibleItemId == currentLastItemId || lastVisibleItemId == lastMessageIdState.value) {
                listState.scrollToItem(index = (chatMessages.size - 1).coerceAtLeast(0))
            }
            lastMessageIdState.value = currentLastItemId
        }
    }
}
