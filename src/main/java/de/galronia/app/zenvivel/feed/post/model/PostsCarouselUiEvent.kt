/*
 * User and playback events from the posts carousel; visibility and click events name posts by
 * tracking key, disposal by playback URL.
 */
package de.galronia.app.zenvivel.feed.post.model

sealed class PostsCarouselUiEvent {
    data class VisibleItemsChanged(val postAndCreatorTrackingInfoKeys: Set<String>) : PostsCarouselUiEvent()
    data class PostClicked(val itemIndex: Int, val postAndCreatorTrackingInfoKey: String) : PostsCarouselUiEvent()
    data class PlaybackDisposed(val playbackUrL: String) : PostsCarouselUiEvent()
    data object SeeAllPostsClicked : PostsCarouselUiEvent()
}
