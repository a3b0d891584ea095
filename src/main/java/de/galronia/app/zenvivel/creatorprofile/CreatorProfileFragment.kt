/*
 * Shows one creator's profile as a Compose screen inside a fragment and connects it to three view
 * models: the profile, the follow state and the creator's shows and products. The profile view
 * model is keyed by the creator identifier from the navigation arguments. Once its state is
 * Complete, the creator id is copied into the shows view model so that view model can load the
 * creator's shows. Every tap in the content goes through onEvent, which sends it to a view model,
 * to navigation, to tracking or to the share chooser. Follow taps go through onFollowClick, and
 * the notification permission answer comes back through the handler callbacks, the bottom sheet or
 * onResume.
 */
package de.galronia.app.zenvivel.creatorprofile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.compose.ui.ContinueCancelSheet
import app.creatorprofile.compose.CreatorProfileContent
import app.creatorprofile.compose.RecordedShowsSectionController
import app.creatorprofile.compose.RecordedShowsSectionState
import app.theme.AppColors
import app.di6.ProductDetailAction
import app.ui.widgets.showSnackbarFromFragment
import de.galronia.app.R
import app.navigation.navigateWithDirections
import app.ui.ShareIntentFactory
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import app.zenvivel.navigation.CreatorProfileFollowCollector
import app.zenvivel.navigation.CreatorProfileFragmentArgs
import de.galronia.app.domain.tracking.creatorprofile.model.CreatorProfileTrackingEventType
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.main.MainActivity
import de.galronia.app.util.extension.lifecycle.collectIn
import de.galronia.app.zenvivel.common.follow.model.FollowOrigin
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.common.follow.model.StreamerNotificationsStatus
import de.galronia.app.zenvivel.common.follow.viewmodel.FollowStateViewModel
import de.galronia.app.zenvivel.creatorprofile.model.CreatorIdentifier
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileEvent
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileUiState
import de.galronia.app.zenvivel.player.model.ExoPlayerPool
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import notification.hasNotificationPermission
import permission.NotificationPermissionHandler
import session.SessionRepository
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import player.BaseShowPlayerActivity

@OptIn(ExperimentalMaterial3Api::class)
class CreatorProfileFragment : Fragment(), NotificationPermissionHandler {
    /**
     * The arguments are read lazily from the fragment's arguments bundle, so they are available
     * from onCreateView onward and not during construction.
     */
    private val navArgs by navArgs<CreatorProfileFragmentArgs>()

    /**
     * Reads the navigation arguments again on each access, and the view model factories below call
     * it when they first create their view models.
     */
    internal val creatorIdentifier: CreatorIdentifier
        get() = navArgs.creatorIdentifier

    // A handle or an id: the profile endpoint takes either.
    internal val creatorProfileViewModel: CreatorProfileViewModel by viewModel { parametersOf(creatorIdentifier.value) }

    /**
     * The PROFILE origin is passed to the follow view model, so follows started here are told
     * apart from follows started on other screens.
     */
    internal val followStateViewModel: FollowStateViewModel by viewModel { parametersOf(FollowOrigin.PROFILE) }

    // The creator's live, upcoming and recorded shows, once the profile (and its id) is known.
    internal val streamShowsViewModel: CreatorProfileStreamShowsViewModel by viewModel { parametersOf(null) }

    // Registered at construction: launchers must exist before the fragment is started.
    private val notificationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        followStateViewModel.sendNotificationsAvailabilityEvent(isGranted)
    }

    /**
     * Gives the handler the launcher registered above, so a permission result always ends in
     * sendNotificationsAvailabilityEvent.
     */
    override fun permissionLauncher(): ActivityResultLauncher<String> = notificationPermissionLauncher

    override fun shouldRequestNotificationPermission() = true

    // The notification settings are read again on the next resume.
    override fun onNavigatedToAppSettings() {
        // The flag survives until onResume, which reads the real permission once and then clears
        // it.
        followStateViewModel.hasPendingNotificationsChanges = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed rather
            // than when the view is detached, which also decides when the DisposableEffect at the
            // end releases the players.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Each of these four collections runs only while the view lifecycle is at least
                // STARTED, so the screen stops recomposing from new state while it is in the
                // background.
                val uiState by creatorProfileViewModel.uiStateFlow.collectAsStateWithLifecycle()
                val followUiState by followStateViewModel.followUiState.collectAsStateWithLifecycle()
                val streamShowListUiState by streamShowsViewModel.streamShowListStateFlow.collectAsStateWithLifecycle()
                val productsUiState by streamShowsViewModel.productsStateFlow.collectAsStateWithLifecycle()
                (uiState as? CreatorProfileUiState.Complete)?.let { streamShowsViewModel.creatorIdState.value = it.creatorId }
                // The posts carousel's players; released with the composition.
                val exoPlayerPool = remember { ExoPlayerPool(context) }
                // Remembered once per composition, so the carousel handler and the section
                // controller below share the same player pool.
                val onPostsCarouselUiEvent = remember { PostsCarouselEventHandler(this@CreatorProfileFragment, exoPlayerPool) }
                val sheetState = rememberModalBottomSheetState()
                val coroutineScope = rememberCoroutineScope()
                // Holds the name shown in the sheet, which stays null until the first request that
                // actually needs the sheet.
                var notificationsCreatorName by remember { mutableStateOf<String?>(null) }
                // A follow asks for notifications: granted at once when they are on, else the sheet opens and the
                // customer's choice comes back as a NotificationsContinueClicked or NotificationsCancelClicked event.
                LaunchedEffect(context) {
                    // The collection runs for as long as the composition lives, and it restarts
                    // only if the context changes.
                    followStateViewModel.notificationPermissionRequests.collect { creatorName ->
                        if (context.hasNotificationPermission()) {
                            followStateViewModel.sendNotificationsAvailabilityEvent(true)
                        } else {
                            notificationsCreatorName = creatorName
                            // show() is a suspending animation, so it is launched separately and
                            // does not hold up the collection of the next request.
                            coroutineScope.launch { sheetState.show() }
                        }
                    }
                }
                // Back closes the sheet only while it is visible.
                BackHandler(sheetState.isVisible) { coroutineScope.launch { sheetState.hide() } }
                MaterialTheme {
                    // Keyed on the show list state, so each new show list gets a fresh section
                    // state and nothing carries over from the previous list.
                    val sectionState = remember(streamShowListUiState) { RecordedShowsSectionState() }
                    // Remembered without a key, so the controller and its player source,
                    // acquirePlayer, stay the same across show list reloads.
                    val sectionController = remember { RecordedShowsSectionController(onPostsCarouselUiEvent, exoPlayerPool::acquirePlayer) }
                    val productsListState = rememberLazyListState()
                    // The content fills the screen on a white background, padded below the status
                    // bar.
                    BoxWithConstraints(Modifier.fillMaxSize().background(AppColors.white).statusBarsPadding()) {
                        // Every callback leads back to onEvent, and show clicks are first wrapped
                        // in a ShowClicked event.
                        CreatorProfileContent(
                            uiState, followUiState, ::onEvent, streamShowListUiState, sectionState, sectionController, productsListState,
                            onShowClick = { onEvent(CreatorProfileEvent.ShowClicked(it)) }, onProductClick = ::onEvent,
                            onVisibleItemsChanged = ::onEvent, productsState = productsUiState,
                        )
                    }
                    // The sheet is composed only while it is visible, and each button starts the
                    // hide animation and sends its event at once, without waiting for the
                    // animation to end.
                    if (sheetState.isVisible) ContinueCancelSheet(
                        message = notificationsCreatorName,
                        sheetState = sheetState,
                        onContinueClicked = {
                            coroutineScope.launch { sheetState.hide() }
                            onEvent(CreatorProfileEvent.NotificationsContinueClicked)
                        },
                        onCancelClicked = {
                            coroutineScope.launch { sheetState.hide() }
                            onEvent(CreatorProfileEvent.NotificationsCancelClicked)
                        },
                        modifier = Modifier,
                    )
                }
                // The Unit key makes this effect run once, so all pooled players are released
                // exactly when the composition is disposed.
                DisposableEffect(Unit) { onDispose { exoPlayerPool.releaseAll() } }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stores the identifier in the previous back stack entry's saved state under "creatorId",
        // so the screen below can read which creator was opened; nothing is stored when there is
        // no previous entry.
        findNavController().previousBackStackEntry?.savedStateHandle?.set("creatorId", creatorIdentifier)
        // A fragment result under this key follows with the current follow state, taking the same
        // path as a tap on the follow button.
        setFragmentResultListener("CREATOR_PROFILE_FOLLOW_REQUEST_KEY") { _, _ ->
            onFollowClick(followStateViewModel.followUiState.value)
        }
        // The loaded profile's creator is the one the follow button follows.
        viewLifecycleOwner.lifecycleScope.launch {
            // The collection is tied to the view lifecycle scope, so it stops when the view is
            // destroyed and starts again with the next view.
            creatorProfileViewModel.uiStateFlow.collect(CreatorProfileFollowCollector(this@CreatorProfileFragment))
        }
        // A follow's success is tracked; the toggle waits until its event is taken.
        val followListener = CreatorProfileFollowListener(this)
        // One listener is created for each view and handles every toggle event the follow view
        // model emits.
        viewLifecycleOwner.collectIn(followStateViewModel.toggleEventFlow) { followListener(it) }
        // The creator's notifications, switched on or refused, are told in a snackbar; a refusal offers the settings.
        viewLifecycleOwner.collectIn(followStateViewModel.streamerNotificationsStatus) { status ->
            when (status) {
                is StreamerNotificationsStatus.Enabled -> showSnackbarFromFragment(
                    message = getString(R.string.streamer_notifications_enabled, status.streamerName), maxLines = 5,
                )
                is StreamerNotificationsStatus.Disabled -> showSnackbarFromFragment(
                    message = getString(R.string.streamer_notifications_disabled, status.streamerName), maxLines = 5,
                    actionTextResId = R.string.streamer_notifications_settings,
                    action = { requestNotificationPermissionOrGoToSettings(requireContext()) },
                )
            }
        }
        // A tapped show opens in its player (BaseShowPlayerActivity.createIntent picks the live or recorded one).
        viewLifecycleOwner.collectIn(streamShowsViewModel.mappedStreamShows) { show ->
            startActivity(BaseShowPlayerActivity.createIntent(requireActivity() as AppCompatActivity, show, null))
        }
    }

    override fun onResume() {
        super.onResume()
        // The screen is tracked once the profile is Complete, with the creator's name.
        viewLifecycleOwner.lifecycleScope.launch {
            // Suspends until the profile is Complete, so a resume during loading tracks nothing
            // until loading ends, and each resume launches its own tracking of the screen.
            val complete = creatorProfileViewModel.uiStateFlow.filterIsInstance<CreatorProfileUiState.Complete>().first()
            creatorProfileViewModel.screenTrackingChannel.send(Screen.CreatorProfile(complete.name))
        }
        // Back from the app's settings: the notification setting found now is the answer.
        if (followStateViewModel.hasPendingNotificationsChanges) {
            // The current permission is the result of the trip to the settings, and clearing the
            // flag at once keeps later resumes from sending it again.
            followStateViewModel.sendNotificationsAvailabilityEvent(requireContext().hasNotificationPermission())
            followStateViewModel.hasPendingNotificationsChanges = false
        }
        // The follow state is refreshed on every resume, including returns from other screens.
        followStateViewModel.refreshFollowUiState()
    }

    /**
     * Events not named below fall into the else branch and are ignored here.
     */
    internal fun onEvent(event: CreatorProfileEvent) {
        when (event) {
            is CreatorProfileEvent.BackArrowClicked -> requireActivity().onBackPressedDispatcher.onBackPressed()
            is CreatorProfileEvent.Follow -> onFollowClick(event.followUiState)
            is CreatorProfileEvent.ReloadCreatorProfile -> creatorProfileViewModel.getCreatorInformation()
            is CreatorProfileEvent.ReloadCreatorProfileStreamShowList -> viewLifecycleOwner.lifecycleScope.launch { streamShowsViewModel.reloadStreamShowList() }
            is CreatorProfileEvent.ShowClicked -> {
                // The click is tracked under the show's own creator name, and navigateToShow's
                // result comes back through mappedStreamShows, which onViewCreated turns into the
                // player activity.
                streamShowsViewModel.trackElementClickEvent(event.show, Screen.CreatorProfile(event.show.profile.creatorName))
                streamShowsViewModel.navigateToShow(event.show)
            }
            is CreatorProfileEvent.VisibleRecentShowsChanged -> (creatorProfileViewModel.uiStateFlow.value as? CreatorProfileUiState.Complete)?.let {
                // Visibility is tracked only once the profile is Complete, because the creator's
                // name is part of the event; earlier changes are dropped, and recent tells the two
                // show lists apart.
                streamShowsViewModel.onVisibleShowsChanged(it.name, event.visibleRecentShowsIndices, recent = true)
            }
            is CreatorProfileEvent.VisibleRecordedShowsChanged -> (creatorProfileViewModel.uiStateFlow.value as? CreatorProfileUiState.Complete)?.let {
                streamShowsViewModel.onVisibleShowsChanged(it.name, event.visibleRecordedShowsIndices, recent = false)
            }
            is CreatorProfileEvent.OnProductListView -> streamShowsViewModel.onProductListView(
                creatorProfileViewModel.uiStateFlow.value, event.productItemUiModelTrackingItemSetAndRange, event.totalItemCount,
            )
            is CreatorProfileEvent.OnProductClicked -> {
                streamShowsViewModel.onProductClicked(creatorProfileViewModel.uiStateFlow.value, event.productTrackingKey, event.index)
                // The click is tracked before the navigation, and the product detail screen is
                // opened by the event's sku.
                findNavController().navigateWithDirections(ProductDetailAction(ProductDetailNavArgs.Default(event.sku)))
            }
            is CreatorProfileEvent.ShareCreator -> {
                // Naming the receiver class makes the system chooser report the chosen app to that
                // receiver.
                val intent = ShareIntentFactory(requireContext()).createShareIntent(
                    event.creatorProfile.creatorShareUrl,
                    targetReceiver = StreamAndCreatorShareBroadcastReceiver::class,
                )
                // Tracking runs in its own coroutine, so it does not delay the chooser.
                viewLifecycleOwner.lifecycleScope.launch {
                    creatorProfileViewModel.track(CreatorProfileTrackingEventType.ShareClick)
                }
                // The app the customer picks in the chooser is tracked (the receiver's callback).
                StreamAndCreatorShareBroadcastReceiver.componentCallback = ShareTrackingCallback(this)
                // The callback is set before the chooser starts, so it is already in place when
                // the receiver reports a choice.
                startActivity(intent)
            }
            is CreatorProfileEvent.NotificationsContinueClicked -> requestNotificationPermissionOrGoToSettings(requireContext())
            is CreatorProfileEvent.NotificationsCancelClicked -> followStateViewModel.sendNotificationsAvailabilityEvent(false)
            else -> Unit
        }
    }

    fun onFollowClick(followUiState: FollowUiState) {
        // Tracking runs before the login check, so clicks by logged-out users are tracked too
        // (a tap while following is an unfollow click).
        viewLifecycleOwner.lifecycleScope.launch {
            creatorProfileViewModel.trackFollowClickEvent(followUiState)
        }
        // Only a logged-in user can change follow state. Anyone else is sent to the Account tab
        // when the host is a MainActivity; follow() waits for the login and follows then.
        viewLifecycleOwner.lifecycleScope.launch {
            // Both a null session and an exception thrown by getSession count as logged out.
            val loggedIn = runCatching { get<SessionRepository>().getSession() }.getOrNull() != null
            if (loggedIn) {
                followStateViewModel.toggleFollowingState(followUiState, false)
            } else {
                // When the host is not a MainActivity, the as? cast gives null and no tab changes,
                // but follow() is still called.
                followStateViewModel.follow()
                (activity as? MainActivity)?.navigateToTab(MainActivity.NavigationTabPosition.Account)
            }
        }
    }
}
