package de.galronia.app.zenvivel.creatorprofile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import creatorprofilenav.CreatorProfileEventCollector
import creatorprofilenav.CreatorProfileFragmentArgs
import creatorprofilenav.UiStateCollector
import creatorstate.CreatorStateStore
import creatorstateui.rememberCreatorScreenState
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.main.MainActivity
import de.galronia.app.main.MainViewModel
import de.galronia.app.main.model.AuthorizationResolutionEvent
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.common.follow.model.StreamerNotificationsStatus
import de.galronia.app.zenvivel.common.follow.viewmodel.FollowStateViewModel
import de.galronia.app.zenvivel.creatorprofile.model.CreatorIdentifier
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileUiState
import de.galronia.app.zenvivel.feed.model.UserInformation
import de.galronia.app.zenvivel.player.model.ExoPlayerPool
import de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter
import de.galronia.app.util.extension.lifecycle.collectWithLifecycle
import followstate.FollowEventCollector
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import notifications.areNotificationsEnabled
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import permission.NotificationPermissionRequester
import snackbar.showSnackbar
import theme.AppTheme

@OptIn(ExperimentalMaterial3Api::class)
class CreatorProfileFragment : Fragment(), NotificationPermissionRequester {
    private val navArgs by navArgs<CreatorProfileFragmentArgs>()
    /**
     * The identifier is read from the nav args once and reused by both view model factories below.
     */
    private val creatorIdentifierLazy = lazy { navArgs.creatorId }

    internal val creatorIdentifier: CreatorIdentifier
        get() = creatorIdentifierLazy.value

    private val creatorProfileViewModelLazy =
        viewModel<CreatorProfileViewModel> { parametersOf(creatorIdentifier) }

    private val creatorProfileViewModel: CreatorProfileViewModel
        get() = creatorProfileViewModelLazy.value

    private val streamShowsViewModelLazy =
        viewModel<CreatorProfileStreamShowsViewModel> { parametersOf(creatorIdentifier) }

    internal val streamShowsViewModel: CreatorProfileStreamShowsViewModel
        get() = streamShowsViewModelLazy.value

    private val followStateViewModelLazy = viewModel<FollowStateViewModel> { parametersOf() }

    private val followStateViewModel: FollowStateViewModel
        get() = followStateViewModelLazy.value

    private val mainViewModelLazy = activityViewModel<MainViewModel>()

    private val dependencyLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<CreatorStateStore>() }

    /**
     * Registered in a field initializer because the launcher must exist before the fragment is
     * started.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        followStateViewModel.onNotificationPermissionResult(isGranted)
    }

    override fun canRequestNotificationPermission() = true

    override fun r0(bundle: Bundle?) {
        super.r0(bundle)
        // Each r0 replaces the shared onStreamShared callback with one bound to this fragment.
        StreamAndCreatorShareBroadcastReceiver.onStreamShared = CreatorShareCallback(this)
    }

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun t0(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed with the view tree's lifecycle rather than when the view
            // is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val screenState = rememberCreatorScreenState()
                val lazyListState = rememberLazyListState()
                val coroutineScope = rememberCoroutineScope()
                val lifecycleOwner = LocalLifecycleOwner.current
                val context = LocalContext.current
                // Runs on every recomposition, so both trackers keep the latest creator name once
                // the profile is Complete.
                val uiState = creatorProfileViewModel.uiState.collectAsStateWithLifecycle()
                (uiState.value as? CreatorProfileUiState.Complete)?.let { complete ->
                    val name = complete.name
                    streamShowsViewModel.streamsTracker.screen = Screen.CreatorProfile(name)
                    streamShowsViewModel.showsTracker.screen = Screen.CreatorProfile(name)
                }
                val followUiState = followStateViewModel.followUiState.collectAsStateWithLifecycle()
                val streamShows = streamShowsViewModel.streamShows.collectAsStateWithLifecycle()
                val shows = streamShowsViewModel.shows.collectAsStateWithLifecycle()
                val sheetState = rememberModalBottomSheetState()
                // Remembered so the same player pool and release lambda survive recompositions.
                // The handlers below share that pool.
                val exoPlayerPool = remember { ExoPlayerPool(context) }
                val releasePlayer = remember { { id: String -> exoPlayerPool.release(id) } }
                val windowSizeClass = calculateWindowSizeClass(requireActivity())
                val followActionHandler = remember {
                    FollowActionHandler(this@CreatorProfileFragment, exoPlayerPool, followUiState)
                }
                val playerPoolActionHandler = remember {
                    PlayerPoolActionHandler(this@CreatorProfileFragment, exoPlayerPool)
                }

                // Keyed on context, so these collectors start once and restart only if the context
                // changes, not on recomposition.
                LaunchedEffect(context) {
                    val fragment = this@CreatorProfileFragment
                    lifecycleOwner.collectWithLifecycle(
                        streamShowsViewModel.streamShowNavigation,
                        FlowCollector<StreamShowNavigationParameter> { parameter ->
                            mainViewModelLazy.value.navigateToStreamShow(parameter)
                        },
                    )
                    fragment.viewLifecycleOwner.collectWithLifecycle(
                        followStateViewModel.followEvents,
                        FollowEventCollector(FollowEventHandler(fragment)),
                    )
                    lifecycleOwner.collectWithLifecycle(
                        followStateViewModel.notificationPermissionRequests,
                        FlowCollector<String> {
                            // If notifications are already on, the request counts as granted right
                            // away and no sheet is shown. Otherwise the sheet opens and the user's
                            // choice comes back through resolve.
                            if (areNotificationsEnabled(context)) {
                                followStateViewModel.onNotificationPermissionResult(true)
                            } else {
                                coroutineScope.launch { sheetState.show() }
                            }
                        },
                    )
                    lifecycleOwner.collectWithLifecycle(
                        followStateViewModel.streamerNotificationsStatus,
                        FlowCollector<StreamerNotificationsStatus> { status ->
                            when (status) {
                                is StreamerNotificationsStatus.Enabled -> {
                                    val message = fragment.getString(2132017993, status.creatorName)
                                    fragment.showSnackbar(message = message, duration = 5)
                                }

                                is StreamerNotificationsStatus.Disabled -> {
                                    val message = fragment.getString(2132017998, status.creatorName)
                                    // The disabled message offers an action that asks for
                                    // notification permission again.
                                    fragment.showSnackbar(
                                        message = message,
                                        duration = 5,
                                        actionLabel = 2132017997,
                                        onAction = { fragment.requestNotificationPermission(fragment.requireContext()) },
                                    )
                                }
                            }
                        },
                    )
                }

                // A profile opened by handle only learns its creator id from the loaded state
                LaunchedEffect(uiState.value) {
                    // Identifiers that are not a Handle already carry the id, so only handle-based
                    // profiles copy it over. The copy repeats whenever a new Complete state
                    // arrives.
                    val complete = (uiState.value as? CreatorProfileUiState.Complete)
                        ?.takeIf { creatorIdentifier is CreatorIdentifier.Handle }
                    if (complete != null) {
                        streamShowsViewModel.creatorId.update { complete.creatorId }
                    }
                }

                // Back closes the sheet only while it is visible. Otherwise the back press goes to
                // the normal handlers.
                BackHandler(sheetState.isVisible) {
                    coroutineScope.launch { sheetState.hide() }
                }

                AppTheme {
                    CreatorProfileScreen(
                        sheetState,
                        windowSizeClass,
                        screenState,
                        lazyListState,
                        this@CreatorProfileFragment,
                        coroutineScope,
                        followActionHandler,
                        playerPoolActionHandler,
                        releasePlayer,
                        uiState,
                        followUiState,
                        streamShows,
                        shows,
                    )
                }
            }
        }
    }

    override fun K0(view: View, bundle: Bundle?) {
        val viewModel = creatorProfileViewModel
        viewLifecycleOwner.collectWithLifecycle(
            viewModel.navigationEvents,
            CreatorProfileEventCollector({ directions: NavDirections -> findNavController().navigate(directions) }, viewModel),
        )
        // Hands the identifier back to the previous back stack entry under "creatorId"; nothing is
        // stored when this screen is the first entry.
        findNavController().previousBackStackEntry?.savedStateHandle?.set("creatorId", creatorIdentifier)
        collectWithLifecycle(creatorProfileViewModel.uiState, UiStateCollector(this))
        // A result under this key acts like a follow click with the current follow state.
        setFragmentResultListener("CREATOR_PROFILE_FOLLOW_REQUEST_KEY") { _, _ ->
            onFollowClick(followStateViewModel.followUiState.value)
        }
    }

    override fun F0() {
        super.F0()
        creatorProfileViewModel.sendTrackScreenEvent()
        val followStateViewModel = followStateViewModel
        val notificationsEnabled = areNotificationsEnabled(requireContext())
        // The pending flag is set in onNotificationPermissionRequested. On the next F0 the current
        // system setting is reported as the result, and the flag is cleared so the same request is
        // reported only once.
        if (followStateViewModel.isNotificationPermissionPending) {
            followStateViewModel.onNotificationPermissionResult(notificationsEnabled)
            followStateViewModel.isNotificationPermissionPending = false
        }
        // The follow state is refreshed on every F0, including returns from other screens.
        followStateViewModel.refreshFollowState()
    }

    override fun C0() {
        super.C0()
        // Emptying trackedItems lets the same items be tracked again the next time the list is
        // shown.
        streamShowsViewModel.impressionTracker.trackedItems.clear()
    }

    /**
     * Makes the notification state get checked again on the next resume.
     */
    override fun onNotificationPermissionRequested() {
        followStateViewModel.isNotificationPermissionPending = true
    }

    override fun notificationPermissionLauncher(): ActivityResultLauncher<String> = resultLauncher

    fun onFollowClick(followUiState: FollowUiState) {
        // Tracking runs before the login check, so clicks by logged-out users are tracked too.
        creatorProfileViewModel.trackFollowClickEvent(followUiState)
        // Only a loaded user can change follow state. Anyone else is sent to the Account tab with
        // a pending CreatorProfileFollow event. If the host is not a MainActivity, only the click
        // tracking happens.
        if (followStateViewModel.userRepository.userInformation.value is UserInformation.Loaded) {
            followStateViewModel.changeFollowState(followUiState, false)
        } else {
            val activity = requireActivity() as? MainActivity
            if (activity != null) {
                activity.selectTab(MainActivity.NavigationTabPosition.Account)
                mainViewModelLazy.value.setAuthorizationResolutionEvent(AuthorizationResolutionEvent.CreatorProfileFollow)
            }
        }
    }

    /**
     * Both branches hide the sheet after acting. Declining reports a denied result, so the follow
     * state never waits for a permission answer.
     */
    fun resolve(coroutineScope: CoroutineScope, sheetState: SheetState, enableNotifications: Boolean) {
        if (enableNotifications) {
            coroutineScope.launch {
                requestNotificationPermission(requireContext())
                sheetState.hide()
            }
        } else {
            coroutineScope.launch {
                followStateViewModel.onNotificationPermissionResult(false)
                sheetState.hide()
            }
        }
    }
}
