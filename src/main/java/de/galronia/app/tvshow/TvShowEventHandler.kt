/*
 * Turns each UI event from the TV show Compose screen into an action on the owning fragment:
 * navigation, view model calls, video tracking, updates to the shared playback state, visible-item
 * tracking and launching the full-screen player. It holds no state of its own. Everything it reads
 * or changes lives on the fragment or its view models, so those fragment properties must be usable
 * whenever an event arrives.
 */
package de.galronia.app.tvshow

import androidx.navigation.fragment.findNavController
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import de.galronia.app.tvshow.model.TvShowScreenUiEvent
import kotlinx.coroutines.flow.update
import app.tvshow.navigation.ActionTvShowFragmentToProductDetailFragment
import app.navigation.navigateWithDirections
import app.video.tracking.VideoPlaybackAction

class TvShowEventHandler(
    private val fragment: TvShowFragment,
) : (TvShowScreenUiEvent) -> Unit {
    override fun invoke(event: TvShowScreenUiEvent) {
        when (event) {
            is TvShowScreenUiEvent.NavigateUp -> {
                fragment.findNavController().navigateUp()
            }
            is TvShowScreenUiEvent.ProductItemClicked -> {
                val sku = event.sku
                val viewModel = fragment.viewModel

                // The product detail arguments combine the clicked SKU with show context from the
                // fragment. Channel and air date come from its lazily derived properties, and the
                // title comes straight from the navigation arguments.
                val directions = ActionTvShowFragmentToProductDetailFragment(
                    ProductDetailNavArgs.TvShow(
                        sku = sku,
                        tvChannel = fragment.tvChannel,
                        showAirDate = fragment.airDate,
                        showTitle = fragment.navArgs.title,
                    ),
                )

                fragment.findNavController().navigateWithDirections(directions)
            }

            is TvShowScreenUiEvent.Retry -> {
                fragment.viewModel.fetchTvShowDetails()
            }
            is TvShowScreenUiEvent.OnVideoResumed -> {
                // The four playback events map one-to-one to tracking actions: Resume, Pause, End,
                // and Start for first playback. The event itself supplies the position, duration
                // and show data that get tracked.
                fragment.trackVideoEvent(event, VideoPlaybackAction.Resume)
            }
            is TvShowScreenUiEvent.OnVideoPaused -> {
                fragment.trackVideoEvent(event, VideoPlaybackAction.Pause)
            }
            is TvShowScreenUiEvent.OnVideoEnded -> {
                fragment.trackVideoEvent(event, VideoPlaybackAction.End)
            }
            is TvShowScreenUiEvent.OnFirstTimePlayed -> {
                fragment.trackVideoEvent(event, VideoPlaybackAction.Start)
            }
            is TvShowScreenUiEvent.OnIsPlayingChanged -> {
                // The playing state goes to the activity-scoped inactivity view model rather than
                // the screen's own view model, so it is shared across the activity.
                fragment.inactivityViewModel.onIsVideoPlayingChanged(event.isPlaying)
            }

            is TvShowScreenUiEvent.TotalVideoDurationChanged -> {
                // Duration and position change separate fields of the same playback state through
                // copy inside update. Because each change is applied atomically to the latest
                // state, updating one field never overwrites a concurrent change to the other.
                fragment.viewModel.videoPlaybackState.update {
                    it.copy(totalDurationMillis = event.totalDurationMillis)
                }
            }

            is TvShowScreenUiEvent.CurrentVideoPositionChanged -> {
                fragment.viewModel.videoPlaybackState.update {
                    it.copy(currentPositionMillis = event.currentPositionMillis)
                }
            }

            is TvShowScreenUiEvent.ProductsLoaded -> {
                val stats = fragment.viewModel.visibleItemsTrackingDelegate
                stats.visibleItemsProcessor.run {
                    // The delegate's emitted and tracked products are copied into new lists with
                    // toList before being handed to the processor.
                    setDomainModels(stats.emittedProducts.toList())
                    setUiModels(stats.trackedProducts.toList())
                }
            }
            is TvShowScreenUiEvent.VisibleItemsChanged -> {
                fragment.viewModel.visibleItemsTrackingDelegate.run {
                    visibleItemsProcessor.updateVisibleItems(event.visibleItemIndices)
                }
            }
            is TvShowScreenUiEvent.FullScreen -> {
                // The outcome of the full-screen player comes back through the
                // FullScreenResultHandler that the fragment registered together with this
                // launcher.
                fragment.fullScreenLauncher.launch(event.tvShowInput)
            }
        }
    }
}
