/*
 * Builds the Compose UI of the streams feed. It collects the view model's UI state and account
 * status flows, plus a resumed flag, with lifecycle awareness. It creates event handlers that
 * share one remembered player pool and passes everything to ContentLayout inside the app theme.
 * Back presses are intercepted only while the bottom sheet is visible, and create-time effects run
 * once.
 */
package de.galronia.app.zenvivel.feed

import androidx.activity.compose.BackHandler
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import content.ContentLayout
import content.PlayerDisposeAction
import app.theme.AppTheme
import edge.EdgeToEdgeHelper
import chat.live.DispatchingFunction
import de.galronia.app.helper.screenrotation.ScreenRotationForTrackingViewModel
import de.galronia.app.zenvivel.player.model.ExoPlayerPool
import tracking.rememberTrackedIndices

@Composable
fun StreamsFeedContent(
    fragment: StreamsFeedFragment,
    composeView: ComposeView
) {
    // The cast requires the fragment's rotation view model to be a
    // ScreenRotationForTrackingViewModel; the resumed value it yields keys the tracked indices
    // below.
    val resumedState =
        (fragment.screenRotationViewModel.value as ScreenRotationForTrackingViewModel).resumedState.collectAsStateWithLifecycle()
    val coroutineScope = rememberCoroutineScope()
    val streamsFeedUiState = fragment.viewModel.uiState.collectAsStateWithLifecycle()
    val modalBottomSheetState: SheetState = rememberModalBottomSheetState()
    val checkAccountStatusResultFlow = fragment.viewModel.statusFlow.collectAsStateWithLifecycle()
    // The back callback is keyed on the sheet state and scope, so it is rebuilt only if either
    // changes.
    BackHandler(enabled = modalBottomSheetState.isVisible,
        onBack = remember(modalBottomSheetState, coroutineScope) { StreamsFeedLoader(modalBottomSheetState, coroutineScope) })
    // A Unit key runs this once when the content enters composition, not on recompositions, with
    // the fragment and coroutine scope as receivers.
    LaunchedEffect(key1 = Unit) {
        fragment.apply {
            coroutineScope.apply {
                showOnCreateEffects(modalBottomSheetState)
            }
        }
    }
    // One pool survives recompositions and is shared by both handlers, the dispatching function
    // and the dispose effect.
    val exoPlayerPool = remember { ExoPlayerPool(composeView.context) }
    val handler =
        remember { StreamsFeedUiEventHandler(fragment, modalBottomSheetState, coroutineScope, exoPlayerPool) }
    val functionUiEventHandler =
        remember { PostsCarouselUiEventHandler(fragment, exoPlayerPool) }
    val dispatchingFunction: DispatchingFunction =
        remember { DispatchingFunction(5, exoPlayerPool) }
    EdgeToEdgeHelper.rememberLauncherHolder(
        fragment.requireActivity()).apply {
        val resumed = resumedState.value
        val trackedIndices = rememberTrackedIndices(resumed)
        AppTheme {
            // The launcher holder receiver is passed through as this@apply.
            ContentLayout(
                modalBottomSheetState,
                handler,
                functionUiEventHandler,
                dispatchingFunction,
                this@apply,
                trackedIndices,
                streamsFeedUiState,
                checkAccountStatusResultFlow
            )
        }

        // Because the key is Unit, the dispose action built on the shared pool runs only when this
        // content leaves composition.
        DisposableEffect(key1 = Unit) {
            PlayerDisposeAction(exoPlayerPool)
        }
    }
}
