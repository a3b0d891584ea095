package de.galronia.app.zenvivel.feed

import androidx.navigation.fragment.findNavController

import app.navigation.navigateWithDirections

import de.galronia.app.R
import de.galronia.app.domain.tracking.post.model.PostAndCreatorTrackingInfo
import de.galronia.app.zenvivel.feed.post.model.PostsCarouselUiEvent
import de.galronia.app.zenvivel.player.model.ExoPlayerPool

import kotlinx.serialization.json.Json

import logging.ErrorLogger

import postnavigation.PostWatchDirections

/**
 * Turns posts-carousel UI events into tracking, navigation to the post watch screen and player
 * release.
 */
class PostsCarouselUiEventHandler(
    private val fragment: StreamsFeedFragment,
    private val exoPlayerPool: ExoPlayerPool,
) : (PostsCarouselUiEvent) -> Unit {
    override fun invoke(event: PostsCarouselUiEvent) {
        when (event) {
            is PostsCarouselUiEvent.SeeAllPostsClicked -> {
                fragment.viewModel.onSeeAllPostsButtonClicked(
                    buttonText = fragment.requireContext().getString(R.string.posts_see_all)
                )
                // "See all" always opens the post watch screen at index 0.
                fragment.findNavController().navigateWithDirections(
                    PostWatchDirections.actionGlobalToPostWatchFragment(0)
                )
            }

            is PostsCarouselUiEvent.VisibleItemsChanged -> {
                // Keys are JSON-encoded PostAndCreatorTrackingInfo. Undecodable keys are logged
                // and skipped, and toSet removes duplicates. Tracking still runs, possibly with an
                // empty set.
                fragment.viewModel.postsVisibleItemsProcessor.trackVisibleItems(
                    event.postAndCreatorTrackingInfoKeys
                        .mapNotNull {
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
                fragment.viewModel.onVideoPostClicked(event.postAndCreatorTrackingInfoKey)
                // Opens the post watch screen at the clicked item's index.
                fragment.findNavController().navigateWithDirections(
                    PostWatchDirections.actionGlobalToPostWatchFragment(itemIndex)
                )
            }

            is PostsCarouselUiEvent.PlaybackDisposed -> {
                // Playback for this URL is gone, so its pooled player is released.
                exoPlayerPool.release(event.playbackUrl)
            }
        }
    }
}
