/*
 * Handles post carousel events on the creator profile. It tracks clicks and visible posts through
 * the stream shows view model, and it opens the posts screen for the loaded creator. Visible-item
 * events are dropped unless the fragment is resumed. A disposed playback gives its player back to
 * the shared pool by URL.
 */
package de.galronia.app.zenvivel.creatorprofile

import androidx.navigation.fragment.findNavController
import de.galronia.app.R
import de.galronia.app.domain.tracking.post.model.PostAndCreatorTrackingInfo
import de.galronia.app.zenvivel.feed.post.model.PostsCarouselUiEvent
import de.galronia.app.zenvivel.player.model.ExoPlayerPool
import kotlinx.serialization.json.Json
import logging.Logger
import app.navigation.navigateWithDirections
import app.zenvivel.navigation.ActionCreatorProfileFragmentToPostsFragment

class PostsCarouselEventHandler(
    private val fragment: CreatorProfileFragment,
    private val exoPlayerPool: ExoPlayerPool,
) : (PostsCarouselUiEvent) -> Unit {
    override fun invoke(postsCarouselUiEvent: PostsCarouselUiEvent) {
        // The loaded creator's id (the posts feed shows that creator's posts).
        val creatorId = fragment.streamShowsViewModel.creatorIdState.value

        when (postsCarouselUiEvent) {
            is PostsCarouselUiEvent.SeeAllPostsClicked -> {
                val viewModel = fragment.streamShowsViewModel
                val label = fragment.requireContext().getString(R.string.home_posts_carousel_desc)
                viewModel.onSeeAllPostsButtonClicked(label)
                // "See all" always opens the posts feed at index 0. A post click opens it at the
                // clicked item's index.
                fragment.findNavController().navigateWithDirections(
                    ActionCreatorProfileFragmentToPostsFragment(
                        0,
                        creatorId
                    )
                )
            }

            is PostsCarouselUiEvent.VisibleItemsChanged -> {
                // Visible posts are only tracked while the fragment is resumed.
                if (fragment.isResumed) {
                    val viewModel = fragment.streamShowsViewModel
                    // Each key is a JSON string decoded to a PostAndCreatorTrackingInfo. A key
                    // that fails to decode is logged and skipped. For example, three keys with one
                    // malformed yield a set of two. The set also collapses duplicate keys.
                    val newVisibleInfo = postsCarouselUiEvent.postAndCreatorTrackingInfoKeys
                        .mapNotNull { trackingKey ->
                            runCatching {
                                Json.decodeFromString(PostAndCreatorTrackingInfo.serializer(), trackingKey)
                            }.onFailure { throwable ->
                                Logger.e(
                                    throwable,
                                    "Error trying to postAndCreatorTrackingInfo for $trackingKey"
                                )
                            }.getOrNull()
                        }.toSet()
                    // Only decoded entries reach the processor. An empty set is still passed on.
                    viewModel.postsVisibleItemsProcessor.addVisibleItems(newVisibleInfo)
                }
            }

            is PostsCarouselUiEvent.PostClicked -> {
                val index = postsCarouselUiEvent.itemIndex
                val trackingInfoKey = postsCarouselUiEvent.postAndCreatorTrackingInfoKey

                val viewModel = fragment.streamShowsViewModel
                // The click is tracked before navigating, using the raw tracking key.
                viewModel.onPostClicked(trackingInfoKey)
                fragment.findNavController().navigateWithDirections(
                    ActionCreatorProfileFragmentToPostsFragment(
                        index,
                        creatorId
                    )
                )
            }

            is PostsCarouselUiEvent.PlaybackDisposed -> {
                // This lets the pool reuse or free the player tied to that URL.
                exoPlayerPool.releasePlayer(postsCarouselUiEvent.playbackUrL)
            }
        }
    }
}
