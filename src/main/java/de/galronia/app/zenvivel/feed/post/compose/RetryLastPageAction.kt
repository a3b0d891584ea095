/*
 * Implements () -> Unit, so it can be passed wherever a no-argument lambda is expected; each call
 * sends OnRetryLastPageClicked.
 */
package de.galronia.app.zenvivel.feed.post.compose

import de.galronia.app.zenvivel.feed.post.model.PostsUiEvent

/**
 * Lambda: sendet OnRetryLastPageClicked.
 */
internal class RetryLastPageAction(
    private val onEvent: (PostsUiEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEvent(PostsUiEvent.OnRetryLastPageClicked)
    }
}
