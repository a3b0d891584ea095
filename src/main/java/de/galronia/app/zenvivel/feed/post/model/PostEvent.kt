/*
 * Declares the two inputs a post accepts: retrying and refreshing its follow state.
 */
package de.galronia.app.zenvivel.feed.post.model

sealed interface PostEvent {
    data object OnRetry: PostEvent
    data object OnRefreshFollowState: PostEvent
}
