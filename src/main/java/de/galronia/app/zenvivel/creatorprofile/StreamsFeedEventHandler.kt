/*
 * Handles the few stream feed events the creator profile acts on: following, releasing players and
 * opening shows. Every other event is ignored. The follow state is read when the button is
 * clicked, so the fragment gets its current value, which may be null.
 */
package de.galronia.app.zenvivel.creatorprofile

import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent
import de.galronia.app.zenvivel.player.model.ExoPlayerPool
import j0.L0_2
import j0.a0_2

class StreamsFeedEventHandler(
    private val fragment: CreatorProfileFragment,
    private val exoPlayerPool: ExoPlayerPool,
    followState: a0_2<FollowUiState?>
) : (StreamsFeedUiEvent) -> Unit {
    private val followState: L0_2<FollowUiState?> = followState

    override fun invoke(streamsFeedUiEvent: StreamsFeedUiEvent) {
        when (streamsFeedUiEvent) {
            is StreamsFeedUiEvent.ClickEvent.FollowButtonClicked -> {
                fragment.onFollowButtonClicked(
                    followState.value
                )
            }

            is StreamsFeedUiEvent.PlayerEvent.PlaybackDisposed -> {
                // This returns the player for that URL to the shared pool.
                exoPlayerPool.releasePlayer(streamsFeedUiEvent.playbackUrl)
            }

            is StreamsFeedUiEvent.ClickEvent.ShowClicked -> {
                val viewModel = fragment.viewModel
                // Navigation is left to the view model, which processes the show model.
                viewModel.processFeedShowUiModelForNavigation(streamsFeedUiEvent.feedShowUiModel)
            }

            else -> Unit
        }
    }
}
