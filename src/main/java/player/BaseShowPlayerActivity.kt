/*
 * Runs a streaming show as a full-screen player that can shrink into picture-in-picture, with live
 * and recorded players built on one abstract activity. createIntent chooses the concrete player
 * from the show's stream type. onCreate wires broadcast receivers, the share callback and flow
 * collectors between the player and follow view models, and sets the Compose content that
 * ShowPlayerScreen renders. Leaving the player, whether to a product, a creator profile or login,
 * broadcasts an intent and then minimizes, and closeAndReturn reports the watched seconds before
 * finishing. Lifecycle callbacks pause, resume, release and unregister in step with
 * picture-in-picture state.
 */
package player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.AppTheme
import com.ixbefen.chat.corelib.ui.box.model.ChatBoxUiState
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import broadcast.navigateTo
import core.PermissionResultCallback
import app.countryselection.ContextHolder
import de.galronia.app.R
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.domain.zenvivel.common.model.StreamType
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import de.galronia.app.domain.zenvivel.common.follow.model.FollowingState
import de.galronia.app.zenvivel.common.follow.model.FollowOrigin
import de.galronia.app.zenvivel.common.follow.model.FollowTogglingSuccessEvent
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.common.follow.viewmodel.FollowStateViewModel
import de.galronia.app.zenvivel.creatorprofile.StreamAndCreatorShareBroadcastReceiver
import de.galronia.app.zenvivel.player.activity.LiveShowPlayerActivity
import de.galronia.app.zenvivel.player.activity.RecordedShowPlayerActivity
import de.galronia.app.zenvivel.player.chat.model.ChatSuggestionsUiState
import de.galronia.app.zenvivel.player.chat.viewmodel.StreamingShowChatViewModel
import de.galronia.app.zenvivel.player.compose.StreamShowPlayerScreen
import de.galronia.app.zenvivel.player.model.AuthorizationRequestFeature
import de.galronia.app.zenvivel.player.model.PlayerCurrentElapsedTimeValues
import de.galronia.app.zenvivel.player.model.ShareEventState
import de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter
import de.galronia.app.zenvivel.player.model.StreamShowPlayerUiEvent
import de.galronia.app.zenvivel.player.receiver.NavigationEventSender
import de.galronia.app.zenvivel.player.receiver.NavigationEventSender.Companion.send
import de.galronia.app.zenvivel.player.receiver.StreamingPlayerNavigationEventsBroadcastReceiver.Action
import de.galronia.app.zenvivel.player.tracking.click.StreamingProductOrigin
import de.galronia.app.zenvivel.player.viewmodel.StreamingShowImpressionTrackingViewModel
import de.galronia.app.zenvivel.player.viewmodel.StreamingShowPlayerViewModel
import de.galronia.app.zenvivel.voucher.model.VoucherLegalInfoHtml
import de.galronia.app.util.extension.lifecycle.collectFlowWithLifeCycle
import notification.hasNotificationPermission
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityRetainedScope
import org.koin.core.scope.Scope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.permission2.PermissionRequester
import app.ui.PictureInPictureActivity
import app.ui.ShareIntentFactory
import java.util.concurrent.TimeUnit
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import metadata.MetadataState

/**
 * Subclasses supply the concrete player view model, the show parameter, the chat view model and
 * RenderContent; the base class owns everything else from onCreate to onDestroy.
 */
abstract class BaseShowPlayerActivity<ShowPlayerViewModel : StreamingShowPlayerViewModel> :
    PictureInPictureActivity(), PermissionRequester, NavigationEventSender, AndroidScopeComponent {
    /** The player's own scope (showPlayerModule): its show-flow provider, shared by the activity and its view models, ends with the player. */
    override val scope: Scope by activityRetainedScope()
    private val countryService: ContextHolder by
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<ContextHolder>() }

    /**
     * Finishes the player on the country-selected broadcast; it is lazy, so it is created when
     * onCreate registers it.
     */
    private val countrySelectedReceiver by lazy { CountrySelectionReceiver() }
    private var shareComponentCallback: Any? = null
    /**
     * Registered as a field initializer, so the launcher exists before the activity is started,
     * which the Activity Result API requires; denials reach onPermissionDenied through
     * PermissionResultCallback.
     */
    private val resultLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(),
                PermissionResultCallback(this))

    /**
     * Pause and play receivers, registered in onCreate, forward the play and pause action
     * broadcasts to the player view model.
     */
    private val pauseActionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            showPlayerViewModel.pausePlayback()
        }
    }
    private val playActionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            showPlayerViewModel.resumePlayback()
        }
    }

    val navigator: ShareIntentFactory by inject()
    /**
     * Abstract members are read from onCreate onwards, so subclasses must have them ready by then.
     */
    abstract val showPlayerViewModel: ShowPlayerViewModel

    abstract val streamShowParameter: StreamShowNavigationParameter

    abstract val chatViewModel: StreamingShowChatViewModel
    /**
     * viewModel is lazy, so followOrigin, declared below, is already set when the parameters are
     * built on first access.
     */
    val streamerFollowViewModel: FollowStateViewModel by viewModel { parametersOf(followOrigin) }
    val followOrigin: FollowOrigin = FollowOrigin.PLAYER

    /**
     * Impression tracking for the highlighted row (variant A) and for the product drawer list
     * (variant B); each takes the show parameter and supplies its own listName.
     */
    val impressionViewModel: StreamingShowImpressionTrackingViewModel.ImpressionTrackingVariantA by viewModel { parametersOf(streamShowParameter) }
    val listTrackingViewModel: StreamingShowImpressionTrackingViewModel.ImpressionTrackingVariantB by viewModel { parametersOf(streamShowParameter) }

    /**
     * Receives pipModeState.value from setContent, so the content recomposes when
     * picture-in-picture mode changes.
     */
    @Composable
    abstract fun RenderContent(isInPictureInPictureMode: Boolean)

    /**
     * The player screen both players show, over the show's states collected here; each player
     * hands in its chat box, its sheets and what only it shows.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    protected fun ShowPlayerScreen(
        chatBoxUiStateFlow: StateFlow<ChatBoxUiState>,
        productDrawerListBottomSheetState: SheetState,
        notificationBottomSheetState: SheetState,
        isLive: Boolean,
        isInPictureInPictureMode: Boolean,
        contentHeight: Dp,
        chatSuggestionsUiState: ChatSuggestionsUiState = ChatSuggestionsUiState.Hidden,
        currentElapsedTimeValues: PlayerCurrentElapsedTimeValues? = null,
        voucherLegalInfoBottomSheetState: SheetState? = null,
        voucherLegalInfoHtml: VoucherLegalInfoHtml? = null,
        onStreamShowPlayerUiEvent: (StreamShowPlayerUiEvent) -> Unit,
    ) {
        val context = LocalContext.current
        // The FrameLayout is remembered, so recomposition keeps the same view that the player is
        // bound to.
        val playerLayout = remember {
            FrameLayout(context)
        }
        val viewModel = showPlayerViewModel
        // Binding runs again only if the view model or context changes; otherwise the player stays
        // attached to playerLayout.
        LaunchedEffect(key1 = viewModel, key2 = context) {
            viewModel.bindPlayerView(playerLayout)
        }

        val playerState by viewModel.uiState.collectAsStateWithLifecycle()
        val chatBoxUiState by chatBoxUiStateFlow.collectAsStateWithLifecycle()
        val followState by streamerFollowViewModel.followUiState.collectAsStateWithLifecycle()
        val productItemsUiState by viewModel.streamingShowProductItemsUiStateFlow.collectAsStateWithLifecycle()
        val metadataState by viewModel.metadataState.collectAsStateWithLifecycle()
        val profile by viewModel.profileUiFlow.collectAsStateWithLifecycle()
        val isOnline by viewModel.isConnectedToInternetFlow.collectAsStateWithLifecycle()
        // This flow gets false as its initial value, so seasonal content stays off until the flow
        // emits.
        val isSeasonalContentInStreamsEnabled by viewModel.isSeasonalContentInStreamsEnabledFlow.collectAsStateWithLifecycle(false)
        // A follow toggle that ran (it waits until its event is taken) is tracked; then, on a device with
        // picture-in-picture, the creator's notifications are switched on, else the notification sheet asks.
        val scope = rememberCoroutineScope()
        LaunchedEffect(key1 = context) {
            collectFlowWithLifeCycle(streamerFollowViewModel.toggleEventFlow) { event ->
                trackFollowToggled(event)
                if (isPictureInPictureSupported()) streamerFollowViewModel.sendNotificationsAvailabilityEvent(true)
                else scope.launch { notificationBottomSheetState.show() }
            }
        }

        // Highlighted products are shown only while the metadata is HighlightedProducts; any other
        // state gives an empty list. Full screen is the opposite of picture-in-picture, and
        // dragging is always passed as false.
        AppTheme.ThemedContent {
            StreamShowPlayerScreen(
                modifier = Modifier,
                playerUiState = playerState,
                chatBoxUiState = chatBoxUiState,
                productItemsUiState = productItemsUiState,
                highlightedProducts = (metadataState as? MetadataState.HighlightedProducts)?.products ?: persistentListOf<Any>(),
                show = profile,
                followUiState = followState,
                chatSuggestionsUiState = chatSuggestionsUiState,
                playerView = playerLayout,
                productDrawerListBottomSheetState = productDrawerListBottomSheetState,
                notificationBottomSheetState = notificationBottomSheetState,
                isLive = isLive,
                isFullScreen = !isInPictureInPictureMode,
                isOnline = isOnline,
                showCollapseIcon = isPictureInPictureSupported(),
                contentHeight = contentHeight,
                isDragging = false,
                currentElapsedTimeValues = currentElapsedTimeValues,
                voucherLegalInfoBottomSheetState = voucherLegalInfoBottomSheetState,
                voucherLegalInfoHtml = voucherLegalInfoHtml,
                isSeasonalContentInStreamsEnabled = isSeasonalContentInStreamsEnabled,
                onStreamShowPlayerUiEvent = onStreamShowPlayerUiEvent,
            )
        }
    }

    companion object {
        /**
         * Passed to setElapsed in onCreate: 60,000 ms.
         */
        private val ONE_MINUTE_MILLIS: Long = TimeUnit.MINUTES.toMillis(1)

        /**
         * Builds the intent that opens a player for a show; the authorization feature extra is
         * added only when non-null and is read back by handleAuthorizationRequest.
         */
        fun createIntent(context: AppCompatActivity,
                streamShowNavigationParameter: StreamShowNavigationParameter,
                authorizationRequestFeature: AuthorizationRequestFeature?): Intent {
            // Every stream type except RECORDED opens the live player; RECORDED opens the recorded
            // one. As an expression over all cases, the when stops compiling if a new stream type
            // is left unhandled.
            val intent = when (streamShowNavigationParameter.streamType) {
                StreamType.LIVE, StreamType.UPCOMING, StreamType.INTERVIEW, StreamType.RERUN, StreamType.IMAGE -> {
                    Intent(context, LiveShowPlayerActivity::class.java)
                }

                StreamType.RECORDED -> {
                    Intent(context, RecordedShowPlayerActivity::class.java)
                }
            }

            intent.apply {
                putExtra("show_information_extra", streamShowNavigationParameter)
                if (authorizationRequestFeature != null) {
                    putExtra("authorization_request_feature", authorizationRequestFeature)
                }
            }
            return intent
        }
    }

    final override fun onPermissionDenied() {
        // the notification settings are checked again in onResume
        streamerFollowViewModel.hasPendingNotificationsChanges = true
    }

    /**
     * Once picture-in-picture is reported as launched, the player sends its closed broadcast and
     * finishes through closeAndReturn.
     */
    final override fun onPictureInPictureLaunched() = closeAndReturn()

    /**
     * On coming back to full screen, the maximize is tracked, the follow view model is told, and
     * the screen is kept on again, undoing minimize.
     */
    final override fun onPictureInPictureExited() {
        showPlayerViewModel.trackPlayerEvent(StreamingTrackingEventType.Player.Maximize)
        streamerFollowViewModel.onPictureInPictureExited()
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Does nothing while already in picture-in-picture. Without support for it the player just
     * finishes, with no closed broadcast; otherwise it enters picture-in-picture, tracks Minimize
     * and lets the screen turn off.
     */
    fun minimize() {
        if (pipModeState.value) return

        if (!isPictureInPictureSupported()) {
            finish()
            return
        }
        enterPictureInPictureIfSupported()
        showPlayerViewModel.trackPlayerEvent(StreamingTrackingEventType.Player.Minimize)
        window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Tracks the avatar click, asks for navigation to the creator's profile, then steps aside with
     * minimize.
     */
    fun openCreatorProfile(creatorId: String) {
        showPlayerViewModel.trackPlayerEvent(StreamingTrackingEventType.Player.CreatorAvatarClick)
        val broadcastIntent =
            Intent().apply {
                action = "de.galronia.NAVIGATE_TO_CREATOR_PROFILE"
                putExtra("creator_id", creatorId)
            }

        navigateTo(broadcastIntent)
        minimize()
    }

    /** The drawer's products are tracked under the drawer's list name, the highlighted row's under its own. */
    fun onProductShown(event: StreamShowPlayerUiEvent) {
        // The index and an isHighlighted flag go to the view model, with the list name of the
        // tracker matching that list; any other event type is ignored.
        if (event is StreamShowPlayerUiEvent.ProductShown) showPlayerViewModel.onProductShown(event.index, false, listTrackingViewModel.listName)
        if (event is StreamShowPlayerUiEvent.HighlightedProductShown) showPlayerViewModel.onProductShown(event.index, true, impressionViewModel.listName)
    }

    /** A follow toggle that ran, tracked (app/di/koin/SwitchLambda's case of this activity): the chat suggestion's follow, the header's follow or unfollow. */
    private fun trackFollowToggled(event: FollowTogglingSuccessEvent) = when (event) {
        FollowTogglingSuccessEvent.Suggestion -> StreamingTrackingEventType.Player.CreatorFollow("Stream Suggested Chat")
        is FollowTogglingSuccessEvent.Regular -> when (event.followingState) {
            FollowingState.Unfollowed -> StreamingTrackingEventType.Player.CreatorUnfollow()
            FollowingState.Following -> StreamingTrackingEventType.Player.CreatorFollow("Stream Player Top")
            FollowingState.Hidden -> null
        }
    }?.let(showPlayerViewModel::trackPlayerEvent)

    /**
     * The click is tracked from the follow state read before toggling: Following counts as an
     * unfollow click and Unfollowed as a follow click, while any other state is not tracked.
     */
    fun onFollowClick() {
        val streamerFollowState = streamerFollowViewModel.followUiState.value
        when (streamerFollowState) {
            FollowUiState.Following -> {
                showPlayerViewModel.trackPlayerEvent(StreamingTrackingEventType.Player.CreatorUnfollowClick())
            }

            FollowUiState.Unfollowed -> {
                showPlayerViewModel.trackPlayerEvent(StreamingTrackingEventType.Player.CreatorFollowClick(
                    "Stream Player Top"))
            }

            else -> Unit
        }

        // Logged out, the follow is deferred: requestAuthorization broadcasts the request and
        // minimizes, and a later intent carrying FOLLOW makes handleAuthorizationRequest call
        // follow().
        if (chatViewModel.isLoggedIn()) {
            streamerFollowViewModel.toggleFollowingState(streamerFollowState, false)
        } else {
            requestAuthorization(AuthorizationRequestFeature.FOLLOW)
        }
    }

    /**
     * The order of steps matters: the share callback and receivers are set up before content and
     * collectors, and playback-related collectors start only after setContent has created the
     * player view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Lets content draw behind the system bars; the Compose screen handles the insets.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // The share receiver's callback is a single shared slot; the lambda stored here is kept so
        // that onDestroy clears the slot only if no later player has replaced it.
        StreamAndCreatorShareBroadcastReceiver.componentCallback = { componentName: android.content.ComponentName ->
            showPlayerViewModel.onStreamShared(componentName)
        }
        shareComponentCallback = StreamAndCreatorShareBroadcastReceiver.componentCallback

        // Not exported, so only broadcasts from within the app reach these receivers; every
        // receiver registered here is unregistered in onDestroy.
        ContextCompat.registerReceiver(this, playActionReceiver,
                IntentFilter("de.galronia.PLAY_ACTION"),
                ContextCompat.RECEIVER_NOT_EXPORTED)

        ContextCompat.registerReceiver(this, pauseActionReceiver,
                IntentFilter("de.galronia.PAUSE_ACTION"),
                ContextCompat.RECEIVER_NOT_EXPORTED)

        // A player of another show that is still open (the other kind's activity, which takes no new
        // intent) closes as this one starts; then this one listens for the next.
        navigateTo(Intent("de.galronia.NEW_PLAYER_ACTION").putExtra("show_information_extra", streamShowParameter))
        // Should this activity's own announcement come back to it, finishIfDifferentStream ignores
        // it because the show parameter is equal.
        ContextCompat.registerReceiver(this, newPlayerReceiver,
                IntentFilter("de.galronia.NEW_PLAYER_ACTION"),
                ContextCompat.RECEIVER_NOT_EXPORTED)

        // Handles a feature carried by the launch intent, as onNewIntent does for later intents.
        handleAuthorizationRequest(intent)

        setContent {
            RenderContent(pipModeState.value)
        }

        // Each emitted value switches picture-in-picture support on or off for this activity,
        // which minimize and showCollapseIcon read.
        collectFlowWithLifeCycle(showPlayerViewModel.screenVisibilityFlow) { isPipSupported ->
            setPictureInPictureSupported(isPipSupported)
        }

        // The show's creator is the one the follow button follows.
        collectFlowWithLifeCycle(showPlayerViewModel.followFlow) { follow ->
            streamerFollowViewModel.followState.update { follow }
        }

        // Each follow UI state is forwarded to the player view model through updateFollowState.
        collectFlowWithLifeCycle(streamerFollowViewModel.followUiState) { uiState ->
            updateFollowState(uiState)
        }

        // Shows a snackbar whenever notifications for the creator turn on or off.
        collectFlowWithLifeCycle(streamerFollowViewModel.streamerNotificationsStatus,
                StreamerNotificationsCollector(this))

        // A Pending share opens the share sheet; see handleShareEventState.
        collectFlowWithLifeCycle(showPlayerViewModel.shareEventState) { shareEventState ->
            handleShareEventState(shareEventState)
        }

        showPlayerViewModel.setElapsed(ONE_MINUTE_MILLIS)
        // Both impression trackers start collecting the show's shared flow once, here.
        listTrackingViewModel.initShowSharedFlowCollection()
        impressionViewModel.initShowSharedFlowCollection()

        // Choosing a country elsewhere in the app finishes this player.
        val intentFilter = IntentFilter("country_selected")
        ContextCompat.registerReceiver(this, countrySelectedReceiver, intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    final override fun getPermissionLauncher(): ActivityResultLauncher<String> = resultLauncher

    /**
     * Always true, so a rationale is asked to be shown before any permission request.
     */
    final override fun shouldShowRationale(): Boolean = true

    /**
     * Pending pauses playback, opens the share sheet aimed at
     * StreamAndCreatorShareBroadcastReceiver (its callback set in onCreate reports the chosen app)
     * and resets the state to None, so the same share is not started again when the flow is
     * collected anew. None does nothing.
     */
    private fun handleShareEventState(state: ShareEventState) {
        when (state) {
            ShareEventState.None -> {
                // nop
            }

            is ShareEventState.Pending -> {
                // stop playback
                showPlayerViewModel.pausePlayback()
                startActivity(navigator.createShareIntent(state.url, targetReceiver = StreamAndCreatorShareBroadcastReceiver::class))
                showPlayerViewModel.shareEventState.value = ShareEventState.None
            }

        }
    }

    /**
     * Removes the keep-screen-on flag, releases the player, clears the share callback only if this
     * instance still owns it, and unregisters all four receivers that onCreate registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        showPlayerViewModel.playerManager.release()
        if (StreamAndCreatorShareBroadcastReceiver.componentCallback === shareComponentCallback) {
            StreamAndCreatorShareBroadcastReceiver.componentCallback = null
        }

        unregisterReceiver(playActionReceiver)
        unregisterReceiver(pauseActionReceiver)
        unregisterReceiver(newPlayerReceiver)
        unregisterReceiver(countrySelectedReceiver)
    }

    /**
     * A different show sends a navigate-to-new-player action and closes this one. The same show
     * while in picture-in-picture is tracked as a maximize and reordered to the front. A missing
     * show extra only triggers the authorization handling.
     */
    final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        handleAuthorizationRequest(intent)

        // API levels above 33 use the typed getParcelableExtra; older ones use the untyped call.
        val newStreamShowParameter = if (Build.VERSION.SDK_INT > 33) {
            intent.getParcelableExtra("show_information_extra",
                StreamShowNavigationParameter::class.java)
        } else {
            intent.getParcelableExtra<StreamShowNavigationParameter>("show_information_extra")
        }
        // If the show from the new intent differs from the one being displayed,
        // navigate to the new player screen
        newStreamShowParameter?.let { newStreamShowInformation ->
            if (newStreamShowInformation != streamShowParameter) {
                this@BaseShowPlayerActivity.send(
                    Action.NAVIGATE_TO_NEW_PLAYER_SCREEN,
                    Pair("extra_new_show_information", newStreamShowInformation),
                )
                closeAndReturn()
            } else {
                // same show while in picture-in-picture mode: bring the player back to front
                if (pipModeState.value) {
                    showPlayerViewModel.trackPlayerEvent(StreamingTrackingEventType.Player.Maximize)
                    streamerFollowViewModel.onPictureInPictureExited()

                    // REORDER_TO_FRONT brings this existing player back rather than starting a new
                    // one.
                    val intent =
                        createIntent(this@BaseShowPlayerActivity, streamShowParameter, null).apply {
                            flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        }
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * In picture-in-picture the activity is paused yet still visible, so playback keeps going
     * there.
     */
    final override fun onPause() {
        super.onPause()
        if (!isInPictureInPictureMode()) {
            showPlayerViewModel.pausePlayback()
        }
    }

    /**
     * Clears a Pending share (the share sheet is gone when the player resumes), resumes playback
     * and tracks the screen, then reports a notification permission change that onPermissionDenied
     * left pending.
     */
    final override fun onResume() {
        super.onResume()
        with(showPlayerViewModel) {
            if (shareEventState.value is ShareEventState.Pending) {
                shareEventState.value = ShareEventState.None
            }
            resumePlayback()
            trackScreen()
        }
        with(streamerFollowViewModel) {
            val notificationsEnabled = this@BaseShowPlayerActivity.hasNotificationPermission()
            // The flag is cleared after sending, so each pending change is reported once.
            if (hasPendingNotificationsChanges) {
                sendNotificationsAvailabilityEvent(notificationsEnabled)
                hasPendingNotificationsChanges = false
            }
        }
    }

    /**
     * While in picture-in-picture, starting again reorders the player to the front, as onNewIntent
     * does for the same show.
     */
    final override fun onStart() {
        super.onStart()
        if (pipModeState.value) {
            val intent = createIntent(this@BaseShowPlayerActivity, streamShowParameter, null).apply {
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            }
            startActivity(intent)
        }
    }

    /**
     * A configuration change such as a rotation keeps the heartbeat running across recreation; a
     * real stop cancels it.
     */
    final override fun onStop() {
        super.onStop()
        if (!isChangingConfigurations) {
            with(showPlayerViewModel) {
                heartBeatScheduler.cancel()
            }
        }
    }

    /**
     * Reports the show and its watched seconds in a closed broadcast, then finishes;
     * picture-in-picture launch, a different show in onNewIntent and other paths end here.
     */
    fun closeAndReturn() {
        val showInformation = streamShowParameter
        val timeWatched = showPlayerViewModel.playerElapsedTimeCalculator.getElapsedSeconds()

        val broadcastIntent =
            Intent().apply {
                action = "de.galronia.STREAMING_SHOW_PLAYER_CLOSED"
                putExtra("extra_closed_show_information", showInformation)
                putExtra("extra_played_time_in_seconds", timeWatched)
            }
        navigateTo(broadcastIntent)

        finish()
    }

    /**
     * Tracks the click with its origin, builds product-detail arguments under the drawer list's
     * name with the show id, variant and stream status, sends the navigation action, then
     * minimizes.
     */
    fun onProductClick(uiModel: ProductItemUiModel,
            variant: String?,
            origin: StreamingProductOrigin,
            streamingStatus: StreamType) {
        showPlayerViewModel.onProductClicked(uiModel.sku, origin)
        val productDetailNavArgs = ProductDetailNavArgs.StreamShow(uiModel.sku,
                listTrackingViewModel.listName,
                streamShowParameter.id,
                variant,
                streamingStatus)

        send(Action.NAVIGATE_TO_PRODUCT_DETAIL,
                Pair("extra_product_detail_nav_args", productDetailNavArgs))
        minimize()
    }

    private fun updateFollowState(uiState: FollowUiState) {
        showPlayerViewModel.onFollowStateChanged(uiState)
    }

    /**
     * Any country-selected broadcast finishes the player, whatever the intent holds.
     */
    private inner class CountrySelectionReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            finish()
        }
    }

    /**
     * Declared after onCreate's code but initialized with the instance, so it exists when onCreate
     * registers it.
     */
    private val newPlayerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            finishIfDifferentStream(intent)
        }
    }

    private fun finishIfDifferentStream(intent: Intent) {
        val newStreamShowParameter = if (Build.VERSION.SDK_INT > 33) {
            intent.getParcelableExtra("show_information_extra",
                StreamShowNavigationParameter::class.java)
        } else {
            intent.getParcelableExtra<StreamShowNavigationParameter>("show_information_extra")
        }
        // Finishes only for a non-null, different show; an equal or missing show parameter leaves
        // this player open.
        if (newStreamShowParameter != null && newStreamShowParameter != streamShowParameter) {
            finish()
        }
    }

    /**
     * Reads the feature from an intent built by createIntent. FOLLOW follows the creator right
     * away, while CHAT and GIFT only show a long toast; without the extra nothing happens.
     */
    fun handleAuthorizationRequest(intent: Intent) {
        val authorizationRequestFeature =
            if (Build.VERSION.SDK_INT > 33) {
                intent.getSerializableExtra("authorization_request_feature",
                    AuthorizationRequestFeature::class.java)
            } else {
                intent.getSerializableExtra("authorization_request_feature") as?
                        AuthorizationRequestFeature
            }
        if (authorizationRequestFeature != null) {
            when (authorizationRequestFeature) {
                AuthorizationRequestFeature.FOLLOW -> {
                    streamerFollowViewModel.follow()
                }

                AuthorizationRequestFeature.CHAT,
                AuthorizationRequestFeature.GIFT,
                -> {
                    Toast.makeText(this,
                            R.string.stream_should_login_simple_want,
                            Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Sends the show and the feature with the authorization request, then minimizes, so the login
     * screen can come to the front.
     */
    fun requestAuthorization(authorizationRequestFeature: AuthorizationRequestFeature) {
        val showInformation = streamShowParameter
        val authenticateIntent = Intent().apply {
            action = "de.galronia.REQUEST_AUTHORIZATION"
            putExtra("extra_show_information", showInformation)
            putExtra("extra_authorization_request_feature", authorizationRequestFeature)
        }
        navigateTo(authenticateIntent)
        minimize()
    }
}
