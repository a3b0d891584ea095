/*
 * Collects visible-post updates and tracks each list until the flow ends.
 */
package de.galronia.app.zenvivel.feed

suspend fun StreamsFeedViewModel.initializeVisiblePostsTracking() {
    postsVisibleItemsProcessor.asFlow().collect(PostListViewCollector(this))
}
