/*
 * Hosts a Compose streams feed inside a fragment: the ComposeView's content collects the view
 * model's UI state, pause state and error flow and passes them, with callbacks, into
 * StreamsFeedScaffold. Clicks and navigation events from the feed come back to handleClickEvent
 * and handleNavigationEvent. These either call the view model, navigate with the nav controller,
 * switch a home tab through a fragment result, or start the show player activity. One
 * ExoPlayerPool per composition lends players to pages and releases them all on disposal.
 * Notification permission moves between a bottom sheet, the permission launcher and a view model
 * flag that onResume re-checks after a visit to app settings.
 */
package de.galronia.app.zenvivel.feed

import de.galronia.app.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.galronia.app.helper.screenrotation.ScreenRotationForTrackingViewModel
import de.galronia.app.home.model.HomeTabType
import app.di6.CreatorProfileAction
import app.navigation.navigateWithDirections
import app.di6.ProductDetailAction
import app.di6.TeaserStreamDirections
import app.account.status.CheckAccountStatusContract
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import logging.ErrorLogger
import androidx.navigation.fragment.findNavController
import de.galronia.app.zenvivel.creatorprofile.model.CreatorIdentifier
import de.galronia.app.main.MainViewModel
import de.galronia.app.zenvivel.common.follow.model.StreamerNotificationsStatus
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiState
import de.galronia.app.zenvivel.feed.model.UserInformation
import de.galronia.app.main.MainActivity
import de.galronia.app.zenvivel.player.model.ExoPlayerPool
import de.galronia.app.util.extension.lifecycle.collectIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.filterNotNull
import androidx.appcompat.app.AppCompatActivity
import player.BaseShowPlayerActivity
import notification.hasNotificationPermission
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import permission.NotificationPermissionHandler
import app.ui.widgets.showSnackbarFromFragment
import app.theme.AppTheme

/**
 * The fragment also acts as a NotificationPermissionHandler, supplying the launcher and the
 * settings callback that requestNotificationPermissionOrGoToSettings uses from the snackbar action
 * and the sheet's continue button.
 */
@OptIn(ExperimentalMaterial3Api::class)
class StreamsFeedFragment : Fragment(), NotificationPermissionHandler {

    private val streamsViewModel: StreamsFeedViewModel by viewModel()
    /**
     * Internal alias over the Koin-provided feed view model, so code outside this class can reach
     * the same instance without the private property.
     */
    internal val viewModel: StreamsFeedViewModel get() = streamsViewModel

    /**
     * Activity-scoped, so it is shared with other fragments of the same activity rather than
     * recreated with this fragment.
     */
    internal val screenRotationViewModel: ScreenRotationForTrackingViewModel by activityViewModel()
    private val mainViewModel: MainViewModel by activityViewModel()

    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the fragment is created; the granted or denied result goes straight into the view
     * model's notification flag.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            streamsViewModel.refreshNotificationFlag(hasNotificationPermission = isGranted)
        }

    // A logged-out follow: the account check, then the show's creator is followed.
    private val loginLauncher = CheckAccountStatusContract.RegistrationHelper.registerLauncher<String>(this) { showId ->
        streamsViewModel.followByShowId(showId)
    }

    /**
     * Returns a ComposeView rather than inflating XML; all of the feed's UI lives in the
     * composition set below.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Dispose the Composition when viewLifecycleOwner is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // Composition-bound scope used for the suspend sheet calls; coroutines launched
                // here are cancelled when the composition is disposed.
                val state = rememberCoroutineScope()
                val streamsUiState = streamsViewModel.uiState.collectAsStateWithLifecycle()
                val pauseFeedState =
                    streamsViewModel.pauseFeedState.collectAsStateWithLifecycle()
                // One sheet state shared by the back handler, the notification click handlers and
                // the error collector, so all of them show or hide the same sheet.
                val sheetState = rememberModalBottomSheetState()
                val pullToRefreshState = rememberPullToRefreshState()
                // Held locally and only ever reset to false here; the scaffold receives the
                // mutable state and can set it when a refresh starts.
                val isRefreshing = remember { mutableStateOf(false) }
                // Starts as null until the error flow emits, so the scaffold must handle a missing
                // value.
                val uiErrorsState = streamsViewModel.uiErrors.collectAsStateWithLifecycle(null)
                // The back press is intercepted only while the sheet is visible; then it hides the
                // sheet instead of leaving the screen.
                BackHandler(enabled = sheetState.isVisible) { state.launch { sheetState.hide() } }

                // Hide the pull-to-refresh indicator once a complete feed has arrived
                if (pauseFeedState.value && streamsUiState.value is StreamsFeedUiState.Complete) {
                    // Keyed on the UI state value, so the effect runs again for each new Complete
                    // state that arrives while the feed is paused.
                    LaunchedEffect(streamsUiState.value) {
                        isRefreshing.value = false
                        pullToRefreshState.animateToHidden()
                    }
                }

                // Runs once per composition; collectErrors registers its collectors against
                // viewLifecycleOwner, so they follow the view's lifecycle rather than this effect.
                LaunchedEffect(Unit) { collectErrors(state, sheetState) }
                // Remembered so that recompositions keep one pool; playerProvider lends players
                // from it, onPlayerRemoved returns them one by one, and the DisposableEffect below
                // releases the rest.
                val exoPlayerPool = remember { ExoPlayerPool(context) }
                // Remembered lambdas keep the same instances across recompositions, so the
                // scaffold is not handed a new callback on each pass.
                val onClickEvent = remember {
                    { clickEvent: StreamsFeedUiEvent.ClickEvent ->
                        handleClickEvent(clickEvent, state, sheetState)
                    }
                }
                // The selected page index and the pool go to the view model together, which lets
                // it choose the player for the item that became visible.
                val onPageSelected = remember {
                    { page: Int -> streamsViewModel.onMediaItemVisible(page, exoPlayerPool) }
                }
                // The carousel handler receives this fragment and the same pool that the pager
                // uses.
                val onPostsCarouselUiEvent = remember { PostsCarouselUiEventHandler(this@StreamsFeedFragment, exoPlayerPool) }
                val onPlayerRemoved = remember {
                    { playerId: String -> exoPlayerPool.releasePlayer(playerId) }
                }
                AppTheme.ThemedContent {
                    StreamsFeedScaffold(
                        pagerState = streamsUiState,
                        pullToRefreshState = pullToRefreshState,
                        isRefreshing = isRefreshing,
                        isPlaybackPaused = pauseFeedState,
                        sheetState = sheetState,
                        onNavigationEvent = { handleNavigationEvent(it) },
                        onClickEvent = onClickEvent,
                        onPageSelected = onPageSelected,
                        onPlayerRemoved = onPlayerRemoved,
                        uiErrors = uiErrorsState,
                        onPostsCarouselUiEvent = onPostsCarouselUiEvent,
                        playerProvider = exoPlayerPool::acquirePlayer,
                        onVisibleItemsEvent = ::handleVisibleItemsEvent,
                    )
                }
                // Keyed on Unit, so this effect is set up once and the whole pool is released only
                // when the composition leaves, which the strategy above ties to the view's
                // destruction.
                DisposableEffect(Unit) {
                    onDispose { exoPlayerPool.releaseAll() }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Navigation events from the view model are collected on the view's lifecycle and go
        // through the same handler that the scaffold calls directly.
        streamsViewModel.collectNavigationEvents(
            lifecycleOwner = viewLifecycleOwner,
            collectionBlock = ::handleNavigationEvent
        )
        // Enabled shows the plain confirmation; Disabled adds a settings action so the user can
        // grant the permission from the snackbar.
        viewLifecycleOwner.collectIn(streamsViewModel.streamerNotificationsStatus) { status ->
            when (status) {
                is StreamerNotificationsStatus.Enabled -> showNotificationsEnabledMessage(status.streamerName)
                is StreamerNotificationsStatus.Disabled -> {
                    val message = getString(R.string.streamer_notifications_disabled, status.streamerName)
                    showSnackbarFromFragment(
                        message = message,
                        maxLines = 5,
                        actionTextResId = R.string.streamer_notifications_settings,
                        action = { requestNotificationPermissionOrGoToSettings(requireContext()) }
                    )
                }
            }
        }
        // Any result under this key triggers a follow state refresh; its bundle is ignored.
        setFragmentResultListener("STREAMS_FEED_FOLLOW_REQUEST_KEY") { _, _ ->
            streamsViewModel.refreshFollowState()
        }
    }

    /**
     * Tracking and the follow refresh run on every resume, so a follow changed on another screen
     * shows up when the user returns.
     */
    override fun onResume() {
        super.onResume()
        streamsViewModel.trackScreen()
        streamsViewModel.refreshFollowState()
        val context = requireContext()
        val hasNotificationPermission = context.hasNotificationPermission()
        // Only after onNavigatedToAppSettings set the flag: the current permission is written
        // once, then the flag is cleared, so later resumes skip the refresh until the next
        // settings trip.
        if (streamsViewModel.shouldRefreshNotificationFlag) {
            streamsViewModel.refreshNotificationFlag(hasNotificationPermission = hasNotificationPermission)
            streamsViewModel.shouldRefreshNotificationFlag = false
        }
    }

    fun handleNavigationEvent(navigationEvent: StreamsFeedUiEvent.NavigationEvent) {
        // Tab switches are not navigations; they are sent as a fragment result to the parent
        // fragment manager, and whoever listens on that key selects the tab.
        fun sendBroadcastEvent(selectedTab: HomeTabType) {
            // Communicate with fragments via bundles
            val mainScreenEventBundle = bundleOf("KEY_SELECTED_TAB" to selectedTab)
            parentFragmentManager.setFragmentResult(
                "SELECTED_TAB_REQUEST_KEY",
                mainScreenEventBundle
            )
        }
        when (navigationEvent) {
            is StreamsFeedUiEvent.NavigationEvent.NavigateToShop -> {
                sendBroadcastEvent(
                    HomeTabType.Shop
                )
            }

            is StreamsFeedUiEvent.NavigationEvent.NavigateToProfile -> {
                // The event's streamer id is wrapped as a CreatorIdentifier.Id before the profile
                // action is built.
                findNavController().navigateWithDirections(CreatorProfileAction(CreatorIdentifier.Id(navigationEvent.streamerId)))
            }

            StreamsFeedUiEvent.NavigationEvent.NavigateToLiveTv -> {
                sendBroadcastEvent(HomeTabType.LiveTv.Main)
            }
        }
    }

    private fun handleClickEvent(
        clickEvent: StreamsFeedUiEvent.ClickEvent,
        state: CoroutineScope,
        sheetState: SheetState
    ) {
        when (clickEvent) {
            // The sheet buttons launch in the composition scope because hiding the sheet suspends
            // until its animation ends.
            StreamsFeedUiEvent.ClickEvent.NotificationCancelClicked ->
                state.launch { onNotificationCancelClicked(sheetState) }

            StreamsFeedUiEvent.ClickEvent.NotificationContinueClicked ->
                state.launch { onNotificationContinueClicked(sheetState) }

            // The feed's other clicks: retry / refresh, follow, and the creator's profile.
            StreamsFeedUiEvent.ClickEvent.RetryClicked -> streamsViewModel.refresh()
            // Only a logged-in user can follow; anyone else goes through the account check with the show.
            // Every follow click is tracked (trackToggleCreatorFollowButtonClickEventBody).
            is StreamsFeedUiEvent.ClickEvent.FollowButtonClicked -> {
                // Tracking is launched in viewModelScope, so it continues after navigation tears
                // down the view.
                streamsViewModel.viewModelScope.launch { streamsViewModel.trackToggleCreatorFollowButtonClickEventBody(clickEvent.feedShowUiModel) }
                // Example: a user whose information is not Loaded taps follow on show "s1";
                // loginLauncher gets "s1", and after the account check its callback calls
                // followByShowId("s1") instead of toggling.
                if (streamsViewModel.userInformationFlow.value is UserInformation.Loaded) streamsViewModel.toggleFollowStateOfShow(clickEvent.feedShowUiModel)
                else loginLauncher.launch(clickEvent.feedShowUiModel.id)
            }
            // A creator's tap is tracked (onCreatorItemClicked), then opens the profile.
            is StreamsFeedUiEvent.ClickEvent.CreatorClicked -> {
                // Creator-slider tracking runs in viewModelScope, while the avatar click below
                // uses the composition scope.
                streamsViewModel.viewModelScope.launch { streamsViewModel.onCreatorItemClicked(clickEvent.creatorSliderUiModel) }
                handleNavigationEvent(StreamsFeedUiEvent.NavigationEvent.NavigateToProfile(clickEvent.creatorSliderUiModel.id))
            }
            is StreamsFeedUiEvent.ClickEvent.ShowItemCreatorAvatarClicked -> {
                state.launch { streamsViewModel.onShowItemCreatorAvatarClicked(clickEvent.feedShowUiModel) }
                handleNavigationEvent(StreamsFeedUiEvent.NavigationEvent.NavigateToProfile(clickEvent.feedShowUiModel.profile.id))
            }
            // A show's tap opens the show player (BaseShowPlayerActivity.createIntent picks the live or recorded one).
            // An upcoming show's tap opens the teaser of the upcoming shows on that show.
            is StreamsFeedUiEvent.ClickEvent.UpcomingShowClicked -> {
                // The upcoming-show click is tracked as the StreamingShowList screen, and the
                // teaser destination receives the item's index, not the show itself.
                state.launch { StreamsFeedViewModel.trackFeedShowUiModelClick(streamsViewModel, clickEvent.feedShowUiModel, Screen.StreamingShowList) }
                findNavController().navigateWithDirections(TeaserStreamDirections(clickEvent.itemIndex))
            }
            is StreamsFeedUiEvent.ClickEvent.ShowClicked ->
                state.launch { streamsViewModel.processFeedShowUiModelForNavigation(clickEvent.feedShowUiModel) }
            is StreamsFeedUiEvent.ClickEvent.ProductClicked -> {
                // The SKU drives both the click tracking and the lookup of the stream whose
                // product detail should be opened.
                val sku = clickEvent.sku
                // apply returns the view model, so onProductListClicked runs first for its effect
                // and run then works with the same view model.
                val navArgs = streamsViewModel.apply {
                    onProductListClicked(sku)
                }.run {
                    // Falls back to the default product detail when the stream lookup fails
                    runCatching {
                        // Example: if no stream id is found for a SKU, requireNotNull throws,
                        // onFailure logs it, and the result is Default with that SKU; if both the
                        // id and URL are found, the result is StreamsFeed with all three.
                        findStreamIdBySku(sku)
                    }.mapCatching { streamId ->
                        requireNotNull(streamId) { "Could not find stream id for sku: $sku" }
                        // A missing stream URL fails the chain the same way a missing id does, so
                        // StreamsFeed is built only when both are present.
                        streamId to requireNotNull(findStreamUrl(streamId))
                    }.mapCatching { (streamId, streamUrl) ->
                        ProductDetailNavArgs.StreamsFeed(sku, streamId, streamUrl)
                    }.onFailure { throwable ->
                        ErrorLogger.e(throwable, "Could not get product detail nav args by sku: $sku")
                    }.getOrDefault(ProductDetailNavArgs.Default(sku))
                }
                findNavController().navigateWithDirections(ProductDetailAction(navArgs))
            }
            else -> Unit
        }
    }

    // Visibility changes count only while the page is resumed (the seen upcoming and recorded shows, creators and products are tracked).
    private fun handleVisibleItemsEvent(event: StreamsFeedUiEvent.VisibleItemsEvent) {
        // Reports from a feed that is not resumed are dropped, so items scrolled while the
        // fragment is paused are not tracked.
        if (!isResumed) return
        // Recorded-show and product ranges go synchronously to their visible-item processors;
        // creator and upcoming ranges are processed in coroutines in viewModelScope.
        when (event) {
            is StreamsFeedUiEvent.VisibleItemsEvent.RecordedFeedVisibleItemsChanged ->
                streamsViewModel.feedRecordedVisibleShowsProcessor.updateVisibleItems(event.visibleItemsRange)
            is StreamsFeedUiEvent.VisibleItemsEvent.CreatorListVisibleItemsChanged ->
                streamsViewModel.viewModelScope.launch { streamsViewModel.processCreatorVisibleItems(event.visibleItemsRange) }
            is StreamsFeedUiEvent.VisibleItemsEvent.UpcomingFeedVisibleItemsChanged ->
                streamsViewModel.viewModelScope.launch { streamsViewModel.trackVisibleUpcomingShowsFeedBody(event.trackingItemSetAndRange) }
            is StreamsFeedUiEvent.VisibleItemsEvent.ProductListVisibleItemsChanged -> streamsViewModel
                .streamsFeedVisibleProductItemsTrackingDelegate.productListVisibleItemsProcessor.updateVisibleItems(event.visibleItemsRange)
            else -> Unit
        }
    }

    /**
     * Despite the name, it collects two flows: the selected show to open and the streamer names of
     * a follow that wants notifications.
     */
    private fun collectErrors(
        state: CoroutineScope,
        sheetState: SheetState
    ) {
        // The value is cleared before the player starts, so a later collection of the same flow,
        // such as after the view is recreated, does not open the show again.
        viewLifecycleOwner.collectIn(streamsViewModel.selectedShowFlow.filterNotNull()) { showToOpen ->
            streamsViewModel.selectedShowFlow.value = null
            // The activity is cast to AppCompatActivity for createIntent; any other host activity
            // throws ClassCastException here.
            startActivity(BaseShowPlayerActivity.createIntent(requireActivity() as AppCompatActivity, showToOpen, null))
        }
        // With permission already granted, only the confirmation shows; without it the sheet
        // opens, and its buttons lead to onNotificationCancelClicked or
        // onNotificationContinueClicked.
        viewLifecycleOwner.collectIn(streamsViewModel.uiErrors) { streamerName ->
            if (requireContext().hasNotificationPermission()) {
                showNotificationsEnabledMessage(streamerName)
            } else {
                state.launch {
                    sheetState.show()
                }
            }
        }
    }

    /**
     * Shared by the error collector and the Enabled status so both show the same text with the
     * streamer's name, up to five lines.
     */
    private fun showNotificationsEnabledMessage(streamerName: String) {
        val message = getString(R.string.streamer_notifications_enabled, streamerName)
        showSnackbarFromFragment(message = message, maxLines = 5)
    }

    /**
     * Cancelling records the flag as not permitted without asking the system, after the sheet has
     * finished hiding.
     */
    private suspend fun onNotificationCancelClicked(
        sheetState: SheetState
    ) {
        sheetState.hide()
        streamsViewModel.refreshNotificationFlag(hasNotificationPermission = false)
    }

    /**
     * The sheet is hidden before the request, so the system dialog or the settings screen does not
     * appear over it.
     */
    private suspend fun onNotificationContinueClicked(
        sheetState: SheetState
    ) {
        sheetState.hide()
        requestNotificationPermissionOrGoToSettings(requireContext())
    }

    override fun permissionLauncher(): ActivityResultLauncher<String> = permissionLauncher

    /**
     * Always true, so the handler never skips the request on this screen.
     */
    override fun shouldRequestNotificationPermission(): Boolean = true

    // The notification flag is refreshed on the next resume
    override fun onNavigatedToAppSettings() {
        streamsViewModel.shouldRefreshNotificationFlag = true
    }

}
