/*
 * Builds the feed screen for a fragment. It wires the view model's effects and followed-creator
 * names to their handlers, collects UI state with lifecycle awareness, and passes remembered state
 * holders to PostsScreen inside the app theme. Two chained effects work together: the first stamps
 * refreshTime whenever the state switches between having posts and not, and the second then marks
 * the content visible. Players from the remembered pool are released when the composable leaves
 * composition.
 */
package de.galronia.app.zenvivel.feed.post

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.galronia.app.zenvivel.feed.post.model.PostsUiState
import de.galronia.app.zenvivel.player.model.ExoPlayerPool
import de.galronia.app.util.extension.flow.collectAsLaunchedEffect
import kotlinx.datetime.Clock
import app.theme.AppTheme

@OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun PostsScreenContent(fragment: PostsFragment) {
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    val viewModel: PostsViewModel = fragment.viewModel

    viewModel.effects.collectAsLaunchedEffect(
        null,
        remember(fragment, scope) { PostEffectHandler(fragment, scope, snackbarHostState) },
    )

    val postsUiState = viewModel.uiState.collectAsStateWithLifecycle()
    val sheetState = rememberModalBottomSheetState()
    val postEffect = viewModel.followedCreatorName.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Remembered without keys, so one pool is built from the current context and kept across
    // recompositions.
    val playerPool = remember { ExoPlayerPool(context) }
    val onNavigate = remember { fragment::navigate }
    val onRefresh = remember { PostsUiEventHandler(sheetState, fragment, scope) }

    viewModel.followedCreatorName.collectAsLaunchedEffect(
        null,
        remember(fragment, scope, sheetState) { PostsFollowedCreatorHandler(sheetState, fragment, scope) },
    )

    val windowSizeClass = calculateWindowSizeClass(fragment.requireActivity())
    val lazyListState = rememberLazyListState()
    // Time of the last switch between the empty and the filled feed
    val refreshTime = remember { mutableStateOf(Clock.System.now()) }
    val contentVisible = remember { mutableStateOf(true) }

    AppTheme {
        PostsScreen(
            windowSizeClass = windowSizeClass,
            onRefresh = onRefresh,
            lazyListState = lazyListState,
            snackbarHostState = snackbarHostState,
            onNavigate = onNavigate,
            sheetState = sheetState,
            refreshTime = refreshTime,
            postsUiState = postsUiState,
            contentVisible = contentVisible,
            postEffect = postEffect,
        )
    }

    LaunchedEffect(Unit) {
        // Keyed on Unit, so it runs only once, when the composable enters composition.
        fragment.launchOnCreateView(lazyListState)
    }

    // The key is a boolean, so this reruns only when the state flips between WithPosts and any
    // other state, for example from empty to filled. It does not rerun when a new page arrives
    // while the state stays WithPosts.
    LaunchedEffect(postsUiState.value is PostsUiState.WithPosts) {
        refreshTime.value = Clock.System.now()
    }

    // Each new refreshTime value restarts this effect and makes the content visible again.
    LaunchedEffect(refreshTime.value) {
        contentVisible.value = true
    }

    DisposableEffect(Unit) {
        onDispose { playerPool.releaseAllPlayers() }
    }
}
