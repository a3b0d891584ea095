/*
 * Replaces each incoming retry event with whatever viewModel.currentPage holds at that moment.
 */
package de.galronia.app.zenvivel.feed.post

import de.galronia.app.zenvivel.feed.post.model.PostEvent
import kotlinx.coroutines.flow.FlowCollector

// Maps each [PostEvent.OnRetry] to the current page.
class CombinePageAndUserInfoRetryMapCollector(
    private val downstream: FlowCollector<Any?>,
    private val viewModel: PostsViewModel,
) : FlowCollector<Any?> {
    override suspend fun emit(event: Any?) {
        // Throws ClassCastException for any other value, so the input must already be filtered to
        // retry events.
        event as PostEvent.OnRetry
        downstream.emit(viewModel.currentPage.value)
    }
}
