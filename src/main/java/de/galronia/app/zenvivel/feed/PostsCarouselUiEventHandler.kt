/*
 * Routes posts-carousel UI events to the feed fragment's view model, its navigation controller and
 * the shared player pool. The class is itself a function from event to Unit, so an instance can be
 * handed straight to the carousel as its event callback. The two click events notify the view
 * model and then open the posts feed, visibility changes turn serialized keys into tracking info
 * for the fragment's visible-items processor, and disposed playback gives its player back to the
 * pool.
 */
package de.galronia.app.zenvivel.feed

import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController

import app.di6.PostsAction
import app.navigation.navigateWithDirections

import de.galronia.app.R
import de.galronia.app.domain.tracking.post.model.PostAndCreatorTrackingInfo
import de.galronia.app.zenvivel.feed.post.model.PostsCarouselUiEvent
import de.galronia.app.zenvivel.player.model.ExoPlayerPool

import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

import logging.ErrorLogger

class PostsCarouselUiEventHandler(
    private val fragment: StreamsFeedFragment,
    private val exoPlayerPool: ExoPlayerPool,
) : (PostsCarouselUiEvent) -> Unit {
    override fun invoke(event: PostsCarouselUiEvent) {
        when (event) {
            is PostsCarouselUiEvent.SeeAllPostsClicked -> {
                val buttonText = fragment.requireContext().getString(R.string.home_posts_carousel_desc)
                // The launch returns at once, so the navigation below does not wait for the view
                // model call. It runs in the view model's scope rather than the fragment's.
                fragment.viewModel.viewModelScope.launch { fragment.viewModel.onSeeAllPostsButtonClicked(buttonText) }
                // "See all" always opens the posts feed at index 0.
                fragment.findNavController().navigateWithDirections(PostsAction(0))
            }

            is PostsCarouselUiEvent.VisibleItemsChanged -> {
                fragment.viewModel.postsVisibleItemsProcessor.addVisibleItems(
                    event.postAndCreatorTrackingInfoKeys
                        .mapNotNull {
                            // A key that fails to decode is logged and mapped to null, which
                            // mapNotNull drops. One malformed key therefore loses only its own
                            // item, and the rest still reach the processor as a set.
                            runCatching {
                                Json.decodeFromString(PostAndCreatorTrackingInfo.serializer(), it)
                            }.onFailure { throwable ->
                                ErrorLogger.e(throwable, "Error trying to postAndCreatorTrackingInfo for $it")
                            }.getOrNull()
                        }.toSet()
                )
            }

            is PostsCarouselUiEvent.PostClicked -> {
                val itemIndex = event.itemIndex
                // The view model is told about the click before navigation leaves this screen.
                fragment.viewModel.onVideoPostClicked(event.postAndCreatorTrackingInfoKey)
                // Opens the posts feed at the clicked item's index.
                fragment.findNavController().navigateWithDirections(PostsAction(itemIndex))
            }

            is PostsCarouselUiEvent.PlaybackDisposed -> {
                // The player is released by its playback URL.
                exoPlayerPool.releasePlayer(event.playbackUrL)
            }
        }
    }
}
