/*
 * Refreshes the stream feed, passing the retry error handler for failures.
 */
package de.galronia.app.zenvivel.feed

suspend fun StreamsFeedViewModel.retryStreamFeedRefresh() {
        refreshStreamFeed(this::onRetryClickedErrorHandler)
    }
