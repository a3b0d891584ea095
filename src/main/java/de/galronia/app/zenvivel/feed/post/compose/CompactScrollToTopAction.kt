/*
 * Scrolls the list to the top, then reports OnScrolledToTop.
 */
package de.galronia.app.zenvivel.feed.post.compose

import androidx.compose.foundation.lazy.LazyListState
import de.galronia.app.zenvivel.feed.post.model.PostsUiEvent
import de.galronia.app.util.extension.composable.quickScrollToTop

/**
 * Lambda in addBottomButtonsCompactItem: Scroll nach oben + OnScrolledToTop.
 */
internal class CompactScrollToTopAction(
    private val listState: LazyListState,
    private val onEvent: (PostsUiEvent) -> Unit,
) {
    /**
     * Must run in a coroutine; the event is sent only after the scroll call returns, and is
     * skipped if that call throws.
     */
    suspend fun scrollToTop() {
        listState.quickScrollToTop()
        onEvent(PostsUiEvent.OnScrolledToTop)
    }
}
