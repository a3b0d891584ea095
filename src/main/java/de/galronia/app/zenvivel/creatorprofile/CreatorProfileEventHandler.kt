/*
 * Routes each creator profile screen event to the fragment, its two view models, the hosting
 * activity or the navigation host, and acts on every event as it arrives. It is a function type,
 * so an instance can be handed to the UI as its event callback. Each branch reads the fragment's
 * view models and UI state at the moment the event is handled, not when the handler is built.
 * Tracking calls come before the navigation or activity start they describe. The two notification
 * events run in a coroutine launched in the supplied scope, together with the snackbar host state.
 */
package de.galronia.app.zenvivel.creatorprofile

import androidx.compose.material3.o_2
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.main.MainActivity
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import navigation.navigateWithDirections
import app.di6.ProductDetailAction

/**
 * Holds no state of its own beyond the three references, so it can be rebuilt whenever the
 * fragment, snackbar host or scope changes.
 */
class CreatorProfileEventHandler(
    private val fragment: CreatorProfileFragment,
    private val snackbarHostState: o_2,
    private val coroutineScope: CoroutineScope,
) : (CreatorProfileEvent) -> Unit {
    override fun invoke(creatorProfileEvent: CreatorProfileEvent) {
        when (creatorProfileEvent) {
            is CreatorProfileEvent.ShareCreator -> {
                val username = creatorProfileEvent.creatorProfile.creatorName
                // The receiver class from this package is passed along; its onReceive forwards the
                // app the user picks to whatever componentCallback is set.
                val intent = fragment.settingsSource.value.createShareIntent(
                    username,
                    broadcastReceiverClass = StreamAndCreatorShareBroadcastReceiver::class,
                )

                val viewModel = fragment.viewModel
                // The share click is tracked before the chooser starts, so it is counted even if
                // the user then dismisses the chooser.
                viewModel.trackShareClickTrackingEvent()

                fragment.requireActivity().startActivity(intent)
            }

            is CreatorProfileEvent.BackArrowClicked -> {
                // Going through the dispatcher runs any registered back callbacks, the same as a
                // system back press.
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            is CreatorProfileEvent.Follow -> {
                fragment.onFollowButtonClicked(creatorProfileEvent.followUiState)
            }

            is CreatorProfileEvent.NotificationsContinueClicked -> {
                // The work is bound to the supplied scope and is cancelled with it.
                coroutineScope.launch {
                    fragment.resolveNotificationsContinue(snackbarHostState)
                }
            }

            is CreatorProfileEvent.NotificationsCancelClicked -> {
                coroutineScope.launch {
                    fragment.resolveNotificationsCancel(snackbarHostState)
                }
            }

            is CreatorProfileEvent.ReloadCreatorProfile -> {
                val viewModel = fragment.viewModel
                viewModel.getCreatorInformation()
            }

            is CreatorProfileEvent.ReloadCreatorProfileStreamShowList -> {
                val viewModel = fragment.streamShowsViewModel
                viewModel.reloadStreamShowList()
            }

            is CreatorProfileEvent.VisibleRecentShowsChanged -> {
                // The recent and recorded lists each keep their own visibility tracker, so their
                // indices never mix.
                fragment.streamShowsViewModel.recentShowsVisibility.onVisibleIndicesChanged(creatorProfileEvent.visibleRecentShowsIndices)
            }

            is CreatorProfileEvent.VisibleRecordedShowsChanged -> {
                fragment.streamShowsViewModel.recordedShowsVisibility.onVisibleIndicesChanged(creatorProfileEvent.visibleRecordedShowsIndices)
            }

            is CreatorProfileEvent.ShowClicked -> {
                val viewModel = fragment.streamShowsViewModel
                val feedShowUiModel = creatorProfileEvent.show
                // The screen for tracking is built from the show's creator name, and the click is
                // tracked before navigating.
                viewModel.trackElementClickEvent(
                    feedShowUiModel = feedShowUiModel,
                    screen = Screen.CreatorProfile(feedShowUiModel.creator.name)
                )
                viewModel.navigateToShow(feedShowUiModel)
            }

            is CreatorProfileEvent.OnProductClicked -> {
                // The current UI state snapshot is passed along with the product key and index for
                // tracking.
                val uiState = fragment.viewModel.uiStateFlow.value
                fragment.streamShowsViewModel.onProductClicked(
                    uiState,
                    creatorProfileEvent.productTrackingKey,
                    creatorProfileEvent.index
                )
                (fragment.requireActivity() as? MainActivity)?.navHost?.let { navHost ->
                    val navArgs = ProductDetailNavArgs.Default(creatorProfileEvent.sku)
                    // Navigation happens only when the activity is a MainActivity with a non-null
                    // navHost. Otherwise the click is still tracked but nothing opens.
                    navHost.navigateWithDirections(
                        ProductDetailAction(productDetailNavArgs = navArgs)
                    )
                }
            }

            is CreatorProfileEvent.OnProductListView -> {
                // This passes the same state snapshot, with the tracked item set and range and the
                // total count, to the list-view tracking.
                val uiState = fragment.viewModel.uiStateFlow.value
                fragment.streamShowsViewModel.onProductListView(
                    uiState,
                    creatorProfileEvent.productItemUiModelTrackingItemSetAndRange,
                    creatorProfileEvent.totalItemCount
                )
            }
        }
    }
}
