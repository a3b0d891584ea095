/*
 * Hosts the posts feed as a Compose screen inside a Fragment and connects it to work that needs
 * Android APIs: permission requests, account checks, fragment results and the share sheet.
 * PostsViewModel is built from the navigation arguments and supplies UI state, one-off effects and
 * notification status. PostEffectHandler and PostsUiEventHandler receive this fragment, so they
 * can call back into its internal launchers and methods. For notification permission, a bottom
 * sheet or a snackbar action requests permission or opens settings, onNavigatedToAppSettings sets
 * canResume, and the next onResume reports the current permission to the view model once.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package de.galronia.app.zenvivel.feed.post

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.compose.content
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs

import app.feed.compose.PostsFragmentArgs

import de.galronia.app.R
import de.galronia.app.main.MainViewModel
import de.galronia.app.zenvivel.common.follow.model.StreamerNotificationsStatus
import de.galronia.app.zenvivel.feed.post.model.PostEffect
import de.galronia.app.zenvivel.feed.post.model.PostsUiEvent
import de.galronia.app.zenvivel.feed.post.model.PostsUiState
import de.galronia.app.zenvivel.feed.post.compose.PostsScreenContent
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.creatorprofile.model.CreatorIdentifier
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import app.di6.CreatorProfileAction
import app.di6.ProductDetailAction
import app.navigation.navigateWithDirections
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.Dispatchers
import de.galronia.app.zenvivel.player.model.ExoPlayerPool
import de.galronia.app.util.extension.flow.collectAsLaunchedEffect
import de.galronia.app.util.extension.lifecycle.collectIn

import permission.NotificationPermissionHandler

import java.util.concurrent.CancellationException

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock

import notification.hasNotificationPermission

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import app.ui.ShareIntentFactory
import app.account.status.CheckAccountStatusContract
import de.galronia.app.domain.zenvivel.common.follow.model.Follow

import app.ui.widgets.showSnackbarFromFragment
import windowsize.WindowWidth
import timber.log.Timber

import app.theme.AppTheme

class PostsFragment : Fragment(), NotificationPermissionHandler {

    companion object {
        /**
         * Length of the window during which refreshing stays true after the last touch or after
         * posts arrive; the effect keyed on postLoadTimestamp uses it.
         */
        private val refreshDelay = 3.seconds
    }

    private val navArgs by navArgs<PostsFragmentArgs>()

    /**
     * Koin builds the view model with the navigation arguments as its parameter, so fragment
     * arguments must be set before this property is first read.
     */
    internal val postsViewModel: PostsViewModel by viewModel { parametersOf(navArgs) }
    private val mainViewModel: MainViewModel by activityViewModel()
    private val shareService: ShareIntentFactory by inject()

    /**
     * Requests a runtime permission and forwards the granted flag to the view model as
     * notification availability. It is registered in a property initializer, during construction,
     * which the Activity Result API requires.
     */
    private val shareLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            postsViewModel.sendNotificationsAvailabilityEvent(isGranted)
        }

    /**
     * Exposes the permission launcher above through NotificationPermissionHandler.
     */
    override fun permissionLauncher() = shareLauncher

    // The logged-out like and follow (PostEffectHandler): the account check, then the like or follow.
    data class LikeRequest(val postId: String, val isLiked: Boolean)
    data class FollowRequest(val streamerId: String, val streamerName: String, val originId: String)

    /**
     * The callback receives the request that was launched and replays the like through
     * toggleLikeState. Like the permission launcher, it is registered while the fragment is being
     * constructed.
     */
    internal val likeAuthorizationLauncher = CheckAccountStatusContract.RegistrationHelper.registerLauncher<LikeRequest>(this) {
        postsViewModel.toggleLikeState(it.postId, it.isLiked)
    }
    /**
     * Replays the follow with the stored streamer id, name and origin id through followAfterLogin.
     */
    internal val followAuthorizationLauncher = CheckAccountStatusContract.RegistrationHelper.registerLauncher<FollowRequest>(this) {
        postsViewModel.followAfterLogin(Follow(it.streamerId, it.streamerName, it.originId))
    }

    override fun shouldRequestNotificationPermission(): Boolean = true

    override fun onResume() {
        super.onResume()
        val notificationsEnabled = requireContext().hasNotificationPermission()
        with(postsViewModel) {
            // canResume is set only by onNavigatedToAppSettings. The first resume after returning
            // from settings therefore reports the permission once and clears the flag; any other
            // resume skips the report.
            if (canResume) {
                sendNotificationsAvailabilityEvent(notificationsEnabled)
                canResume = false
            }
        }
        // Screen tracking runs on every resume, including the first.
        postsViewModel.trackScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Static hook on the share receiver, whose class is passed to the share intent in
        // showShareBottomSheet. Each new view replaces the previous listener.
        PostShareBroadcastReceiver.chosenComponentCallback = PostShareComponentListener(this)
        // The result bundle is ignored; receiving the key is enough to reload follow state.
        setFragmentResultListener("POST_FOLLOW_REQUEST_KEY") { _, bundle ->
            postsViewModel.refreshFollowState()
        }
        setFragmentResultListener("POST_LIKE_REQUEST_KEY") { _, bundle ->
            postsViewModel.refreshFollowState()
        }
        // Collection is tied to the view lifecycle, so it stops when the view is destroyed.
        // Enabled shows a plain confirmation, while Disabled adds an action that restarts the
        // permission flow.
        viewLifecycleOwner.collectIn(postsViewModel.streamerNotificationsStatus) {
            when (it) {
                is StreamerNotificationsStatus.Enabled ->
                    showSnackbar(it.streamerName)

                is StreamerNotificationsStatus.Disabled ->
                    showSnackbarFromFragment(
                        message =
                            getString(
                                R.string.streamer_notifications_disabled,
                                it.streamerName
                            ),
                        maxLines = 5,
                        actionTextResId = R.string.streamer_notifications_settings,
                        action = { requestNotificationPermissionOrGoToSettings(requireContext()) }
                    )
            }
        }
    }

    /**
     * Sets the flag that onResume checks for its one-time permission report.
     */
    override fun onNavigatedToAppSettings() {
        postsViewModel.canResume = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return content {
            val snackbarHostState = remember { SnackbarHostState() }
            val scope = rememberCoroutineScope()
            // Inside content, this refers to the fragment, so the handler can reach its launchers
            // and internal methods. remember keeps one handler instance for the life of the
            // composition.
            postsViewModel.effects.collectAsLaunchedEffect(block = remember { PostEffectHandler(this, scope, snackbarHostState) })
            val uiState = postsViewModel.postsUiState.collectAsStateWithLifecycle()
            val sheetState = rememberModalBottomSheetState()
            val notificationsSheet = postsViewModel.notificationsSheet.collectAsStateWithLifecycle()
            val context = LocalContext.current
            // One pool per composition; the DisposableEffect at the end of this block releases it
            // when the content leaves composition.
            val playerPool = remember { ExoPlayerPool(context) }
            // Remembered so PostsScreenContent receives the same lambda instances across
            // recompositions.
            val onShareClicked: (String) -> Unit = remember { { showShareBottomSheet(it) } }
            val onNotificationsSheetResult: (Boolean) -> Unit =
                remember { { resolve(it, sheetState, scope) } }
            // Only a non-null sheet opens the bottom sheet. Null emissions leave it unchanged, and
            // the cancel and continue handlers do the hiding.
            postsViewModel.notificationsSheet.collectAsLaunchedEffect { sheet ->
                if (sheet != null) {
                    scope.launch { sheetState.show() }
                }
            }
            val windowSizeClass = WindowWidth.of(LocalConfiguration.current)
            // Material's height classes: compact under 480dp, medium under 900dp, else expanded.
            val heightSizeClass = LocalConfiguration.current.screenHeightDp.let { if (it < 480) 0 else if (it < 900) 1 else 2 }
            // Built once with the sheet state and this fragment; every UI event from the screen
            // passes through it.
            val onPostsUiEvent: (PostsUiEvent) -> Unit = remember { PostsUiEventHandler(sheetState, this, scope) }
            val listState = rememberLazyListState()
            val postLoadTimestamp = remember {
                mutableStateOf(Clock.System.now())
            }
            // Starts true, so refreshing is reported from the first frame until the first timer
            // expires.
            val playerReloadRequested = remember {
                mutableStateOf(true)
            }
            AppTheme.ThemedContent {
                // formattedPositionProvider converts milliseconds to minutes:seconds with no hour
                // field: 125000 gives 2:05 and 3725000 gives 62:05.
                PostsScreenContent(
                    widthSizeClass = windowSizeClass.value,
                    heightSizeClass = heightSizeClass,
                    postsUiEvent = onPostsUiEvent,
                    postsUiState = uiState.value,
                    lazyListState = listState,
                    snackbarHostState = snackbarHostState,
                    formattedPositionProvider = { millis -> "%d:%02d".format(millis / 60_000, millis / 1000 % 60) },
                    refreshing = playerReloadRequested.value,
                    modifier =
                        Modifier.pointerInput(Unit) {
                            // Every touch renews the timestamp.
                            awaitPointerEventScope {
                                // Keyed on Unit, so this loop starts once and is not restarted by
                                // recomposition. Events are observed on the Main pass and never
                                // consumed, so other handlers are unaffected. Every down, move or
                                // up event restarts the reload timer.
                                while (true) {
                                    awaitPointerEvent(PointerEventPass.Main)
                                    postLoadTimestamp.value = Clock.System.now()
                                }
                            }
                        }
                )
            }
            // Runs once when the content first composes. A saved position of 3 scrolls straight to
            // list index 4 with -70 as the pixel offset, while 0 leaves the list at the top.
            // Follow state is reloaded afterwards in both cases.
            LaunchedEffect(Unit) {
                if (navArgs.selectedPostPosition > 0) {
                    val postIndex = navArgs.selectedPostPosition
                    listState.scrollToItem(if (postIndex < 0) 0 else postIndex + 1, -70)
                }
                postsViewModel.refreshFollowState()
            }
            // The key is a Boolean, so this runs on first composition and again each time the
            // state enters or leaves WithPosts, which restarts the refresh window when posts
            // appear.
            LaunchedEffect(uiState.value is PostsUiState.WithPosts) {
                postLoadTimestamp.value = Clock.System.now()
            }
            // The flag stays raised for refreshDelay after each timestamp change.
            LaunchedEffect(postLoadTimestamp.value) {
                // A new timestamp cancels this coroutine during its delay and starts a fresh one.
                // Touches at 0 s and 2 s therefore keep the flag true until 5 s.
                playerReloadRequested.value = true
                delay(refreshDelay)
                playerReloadRequested.value = false
            }
            DisposableEffect(Unit) {
                onDispose { playerPool.releaseAll() }
            }
        }
    }

    private fun showSnackbar(text: String) {
        showSnackbarFromFragment(
            message = getString(R.string.streamer_notifications_enabled, text),
            maxLines = 5
        )
    }

    /**
     * Waits for the sheet to finish hiding, then reports notifications as declined.
     */
    internal suspend fun onNotificationCancelClicked(response: SheetState) {
        response.hide()
        postsViewModel.sendNotificationsAvailabilityEvent(false)
    }

    /**
     * Waits for the sheet to hide before starting the permission request or the route to settings.
     */
    internal suspend fun onNotificationContinueClicked(response: SheetState) {
        response.hide()
        requestNotificationPermissionOrGoToSettings(requireContext())
    }

    /**
     * Both handlers suspend on hide, so they run in the composition's coroutine scope. That scope
     * is cancelled when the content leaves composition, which also stops a pending hide.
     */
    private fun resolve(continueClicked: Boolean, sheetState: SheetState, scope: CoroutineScope) {
        if (continueClicked) {
            scope.launch { onNotificationContinueClicked(sheetState) }
        } else {
            scope.launch { onNotificationCancelClicked(sheetState) }
        }
    }

    internal fun showShareBottomSheet(link: String) {
        // Runs in the fragment's lifecycleScope rather than the view's, so it is cancelled only
        // when the fragment is destroyed. The three steps form a chain: each runs only if the
        // previous one succeeded, and the first failure carries its exception unchanged to the
        // end, where it is logged once.
        lifecycleScope.launch {
            // Kept so each catch can check whether this coroutine itself has been cancelled.
            val context = currentCoroutineContext()
            // Each step rethrows cancellation of the coroutine before turning an error into a failure.
            val title: Result<String> =
                try {
                    Result.success(requireContext().getString(R.string.post_share_title))
                } catch (e: Throwable) {
                    // ensureActive throws if this coroutine has been cancelled, so real
                    // cancellation escapes the launch. A CancellationException raised while the
                    // coroutine is still active is kept as an ordinary failure and logged.
                    if (e is CancellationException) context.ensureActive()
                    Result.failure(e)
                }
            val intent: Result<Intent> =
                if (title.isSuccess) {
                    try {
                        // The share intent is built with the share receiver class, whose static
                        // callback onViewCreated points at this fragment.
                        Result.success(
                            shareService.createShareIntent(
                                link,
                                title.getOrThrow(),
                                PostShareBroadcastReceiver::class
                            )
                        )
                    } catch (e: Throwable) {
                        if (e is CancellationException) context.ensureActive()
                        Result.failure(e)
                    }
                } else {
                    val error = title.exceptionOrNull()
                    if (error is CancellationException) context.ensureActive()
                    Result.failure(error ?: IllegalStateException("Current state is failure without exception!"))
                }
            val shown: Result<Unit> =
                if (intent.isSuccess) {
                    try {
                        // requireActivity throws when the fragment is detached; that error is
                        // caught here and logged instead of crashing.
                        requireActivity().startActivity(intent.getOrThrow())
                        Result.success(Unit)
                    } catch (e: Throwable) {
                        if (e is CancellationException) context.ensureActive()
                        Result.failure(e)
                    }
                } else {
                    val error = intent.exceptionOrNull()
                    if (error is CancellationException) context.ensureActive()
                    Result.failure(error ?: IllegalStateException("Current state is failure without exception!"))
                }
            val error = shown.exceptionOrNull()
            if (error != null) {
                if (error is CancellationException) context.ensureActive()
                // Errors only reach the log; the user sees no message.
                Timber.e(error, "Error while handling post share click!")
            }
        }
    }
}
