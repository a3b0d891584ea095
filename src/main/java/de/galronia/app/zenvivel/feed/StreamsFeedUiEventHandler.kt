/*
 * Dispatches every stream-feed UI event, grouped as click, navigation, player and visible-items
 * events, to the fragment, its view model, its navigation controller or the player pool. Most
 * click branches first notify the view model and then either navigate or change view-model state.
 * The two notification buttons run the fragment's handlers in the injected coroutine scope and
 * pass along the notification host state. Visible-items events reach the view model's processors
 * only while the fragment is resumed. As a function type, an instance serves directly as the
 * feed's event callback.
 */
package de.galronia.app.zenvivel.feed

import androidx.compose.material3.o_2
import androidx.navigation.fragment.findNavController

import app.navigation.navigateWithDirections

import de.galronia.app.product.detail.model.ProductDetailNavArgs
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiState
import de.galronia.app.zenvivel.feed.model.UserInformation
import de.galronia.app.zenvivel.player.model.ExoPlayerPool

import directions.ActionToProductDetailFragment
import directions.ActionToUpcomingStreamFragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import logging.ErrorLogger

class StreamsFeedUiEventHandler(
    private val fragment: StreamsFeedFragment,
    private val notificationHostState: o_2,
    private val scope: CoroutineScope,
    private val exoPlayerPool: ExoPlayerPool
) : (StreamsFeedUiEvent) -> Unit {
    override fun invoke(event: StreamsFeedUiEvent) {
        when (event) {
            is StreamsFeedUiEvent.ClickEvent -> when (event) {
                is StreamsFeedUiEvent.ClickEvent.FollowButtonClicked -> {
                    val feedShowUiModel = event.feedShowUiModel
                    fragment.viewModel.apply {
                        // The follow click is tracked before the login check, so it is recorded
                        // whether or not the user is signed in.
                        trackToggleCreatorFollowButtonClickEvent(feedShowUiModel)
                        // The follow state is toggled only when user information is Loaded. In any
                        // other state, the login flow is launched with the show's id instead.
                        if (userInformationProvider.userInformation.value is UserInformation.Loaded) {
                            toggleFollowStateOfShow(feedShowUiModel)
                        } else {
                            fragment.loginLauncher.launch(feedShowUiModel.id)
                        }
                    }
                }
                is StreamsFeedUiEvent.ClickEvent.NotificationCancelClicked -> {
                    // The handler runs in the scope given to this class, and the click callback
                    // returns without waiting for it.
                    scope.launch {
                        fragment.handleNotificationCancelClick(notificationHostState)
                    }
                }
                is StreamsFeedUiEvent.ClickEvent.NotificationContinueClicked -> {
                    scope.launch {
                        fragment.handleNotificationContinueClick(notificationHostState)
                    }
                }
                is StreamsFeedUiEvent.ClickEvent.ProductClicked -> {
                    val sku = event.sku
                    // The apply block returns the view model, so the run block can call its
                    // lookups directly. If the sku maps to no stream id, or that id has no stream
                    // URL, requireNotNull throws inside mapCatching. An exception from
                    // findStreamIdBySku is caught by runCatching. In each of these cases the
                    // failure is logged and Default(sku) is used. Example: a sku whose stream id
                    // is found but whose findStreamUrl returns null opens with Default(sku). A sku
                    // whose id and URL are both found opens with StreamsFeed(sku, id, url).
                    val navArgs = fragment.viewModel.apply {
                        onProductListClicked(sku)
                    }.run {
                        // Falls back to the default product detail when the stream lookup fails
                        runCatching {
                            findStreamIdBySku(sku)
                        }.mapCatching { streamId ->
                            requireNotNull(streamId) { "Could not find stream id for sku: $sku" }
                            streamId to requireNotNull(findStreamUrl(streamId))
                        }.mapCatching { (streamId, streamUrl) ->
                            ProductDetailNavArgs.StreamsFeed(sku, streamId, streamUrl)
                        }.onFailure { throwable ->
                            ErrorLogger.e(throwable, "Could not get product detail nav args by sku: $sku")
                        }.getOrDefault(ProductDetailNavArgs.Default(sku))
                    }
                    fragment.findNavController().navigateWithDirections(
                        ActionToProductDetailFragment(navArgs),
                    )
                }
                is StreamsFeedUiEvent.ClickEvent.ShowClicked -> {
                    fragment.viewModel.apply {
                        // No navigation call is made here; this click is left entirely to the view
                        // model.
                        processFeedShowUiModelForNavigation(event.feedShowUiModel)
                    }
                }
                StreamsFeedUiEvent.ClickEvent.RetryClicked -> {
                    fragment.viewModel.apply {
                        // Loading is set before the retry starts. Any state the retry sets
                        // afterwards therefore replaces Loading rather than being overwritten by
                        // it.
                        uiStateFlow.update {
                            StreamsFeedUiState.Loading
                        }
                        onRetryClicked()
                    }
                }
                is StreamsFeedUiEvent.ClickEvent.CreatorClicked -> {
                    fragment.viewModel.apply {
                        onCreatorItemClicked(event.creatorSliderUiModel)
                    }
                    // A creator click goes through the same handleNavigationEvent path as incoming
                    // NavigationEvents, wrapped as a profile navigation.
                    fragment.handleNavigationEvent(
                        StreamsFeedUiEvent.NavigationEvent.NavigateToProfile(
                            id = event.creatorSliderUiModel.id
                        )
                    )
                }

                is StreamsFeedUiEvent.ClickEvent.ShowItemCreatorAvatarClicked -> {
                    fragment.viewModel.apply {
                        onShowItemCreatorAvatarClicked(event.feedShowUiModel)
                    }
                    // The profile opened is the show's creator's, so the id comes from
                    // feedShowUiModel.creator rather than from the show itself.
                    fragment.handleNavigationEvent(
                        StreamsFeedUiEvent.NavigationEvent.NavigateToProfile(
                            id = event.feedShowUiModel.creator.id
                        )
                    )
                }
                is StreamsFeedUiEvent.ClickEvent.UpcomingShowClicked -> {
                    fragment.viewModel.apply {
                        onUpcomingStreamListClicked(event.feedShowUiModel)
                    }

                    // The upcoming-stream screen opens at the clicked item's index.
                    fragment.findNavController().navigateWithDirections(
                        ActionToUpcomingStreamFragment(event.itemIndex)
                    )
                }
            }

            is StreamsFeedUiEvent.NavigationEvent -> {
                // Navigation events are passed to the fragment unchanged.
                fragment.handleNavigationEvent(event)
            }

            is StreamsFeedUiEvent.PlayerEvent -> when (event) {
                is StreamsFeedUiEvent.PlayerEvent.PlaybackDisposed -> {
                    // The pooled player for this playback URL is given back to the pool.
                    exoPlayerPool.release(event.playbackUrl)
                }
            }

            is StreamsFeedUiEvent.VisibleItemsEvent -> {
                // While the fragment is not resumed, visibility events are dropped rather than
                // queued. Items seen in that time are never reported to the processors.
                if (fragment.isResumed) {
                    when (event) {
                        is StreamsFeedUiEvent.VisibleItemsEvent.CreatorListVisibleItemsChanged -> {
                            fragment.viewModel.apply {
                                processCreatorVisibleItems(event.visibleItemsRange)
                            }
                        }

                        is StreamsFeedUiEvent.VisibleItemsEvent.LiveFeedVisibleItemsChanged -> {
                            fragment.viewModel.apply {
                                liveShowsProcessor.processVisibleItems(event.visibleItemsRange)
                            }
                        }

                        is StreamsFeedUiEvent.VisibleItemsEvent.ProductListVisibleItemsChanged -> {
                            fragment.viewModel.apply {
                                // The product list's visible items go to the processor held by the
                                // tracking delegate, not to a processor on the view model itself.
                                productItemsTrackingDelegate.productListVisibleItemsProcessor.processVisibleItems(
                                    event.visibleItemsRange
                                )
                            }
                        }

                        is StreamsFeedUiEvent.VisibleItemsEvent.RecordedFeedVisibleItemsChanged -> {
                            fragment.viewModel.apply {
                                recordedShowsProcessor.processVisibleItems(event.visibleItemsRange)
                            }
                        }

                        is StreamsFeedUiEvent.VisibleItemsEvent.UpcomingFeedVisibleItemsChanged -> {
                            fragment.viewModel.apply {
                                // Upcoming shows are tracked from an item set and range together,
                                // unlike the other lists, which pass only a range.
                                trackVisibleUpcomingShowsFeed(event.trackingItemSetAndRange)
                            }
                        }
                    }
                }
            }
        }
    }
}
