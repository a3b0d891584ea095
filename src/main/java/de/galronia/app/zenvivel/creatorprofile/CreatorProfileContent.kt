/*
 * Builds the creator profile screen as a composable function for the fragment it holds. Each
 * composition reads the fragment's view model flows as lifecycle-aware State and keeps a coroutine
 * scope, a player pool and the event handlers in the composer's remembered slots. It then starts
 * two LaunchedEffects and a BackHandler for the bottom sheet, and hands everything to
 * CreatorProfileContentBody inside AppTheme. Remembered slots are read back by position, so the
 * sequence of rememberedValue and changed calls must be the same in every composition.
 */
package de.galronia.app.zenvivel.creatorprofile

import app.callbacks2.ActionDispatcher
import androidx.activity.compose.BackHandler
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.createCompositionCoroutineScope
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import content.CreatorProfileContentBody
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileUiState
import de.galronia.app.zenvivel.player.model.ExoPlayerPool
import itemtracking.rememberTrackedIndices
import kotlinx.coroutines.CoroutineScope
import liststate.rememberListState
import app.theme.AppTheme
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Implements Function2<Composer, Int, Unit> so an instance can serve as a composable lambda. The
 * fragment is its only input and supplies every view model, the activity and the effect blocks.
 */
class CreatorProfileContent(
    val fragment: CreatorProfileFragment,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Skips the whole content when nothing changed since the last composition
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            val trackedIndices = rememberTrackedIndices(null, null, composer, 3)
            val lazyListState = rememberListState(composer)
            var rememberedScope = composer.rememberedValue()
            // Composer.Empty marks a slot that was never written, so the scope is created only in
            // the first composition and reused after that.
            if (rememberedScope == Composer.Empty) {
                rememberedScope = createCompositionCoroutineScope(EmptyCoroutineContext, composer)
                composer.updateRememberedValue(rememberedScope)
            }
            val coroutineScope = rememberedScope as CoroutineScope
            val lifecycleOwner = composer.consume(LocalLifecycleOwner)
            val context = composer.consume(LocalContext)
            // Collection follows the lifecycle, so while the lifecycle is below STARTED the value
            // read here is the last one collected.
            val uiState = fragment.viewModel.uiStateFlow.collectAsStateWithLifecycle(composer)
            val completeUiState = uiState.value as? CreatorProfileUiState.Complete

            // Runs in every composition whose state is Complete, giving both tracking objects a
            // fresh Screen.CreatorProfile with the current name. Loading and Error states leave
            // them unchanged.
            if (completeUiState != null) {
                val streamShowsViewModel = fragment.streamShowsViewModel
                val name = completeUiState.name
                streamShowsViewModel.trackingState.screen = Screen.CreatorProfile(name)
                streamShowsViewModel.trackingRecorded.screen = Screen.CreatorProfile(name)
            }
            val followState = fragment.followViewModel.followState.collectAsStateWithLifecycle(composer)
            val pendingShare = fragment.streamShowsViewModel.pendingShareState.collectAsStateWithLifecycle(composer)
            val visibleRange = fragment.streamShowsViewModel.visibleRange.collectAsStateWithLifecycle(composer)
            val sheetState = rememberModalBottomSheetState(null, composer, 0, 3)
            // Created once with the first composition's context and not replaced if the context
            // changes later. The same pool is shared by the action dispatcher and both event
            // handlers.
            var rememberedPool = composer.rememberedValue()
            if (rememberedPool == Composer.Empty) {
                rememberedPool = ExoPlayerPool(context)
                composer.updateRememberedValue(rememberedPool)
            }
            val exoPlayerPool = rememberedPool as ExoPlayerPool
            var rememberedAction = composer.rememberedValue()
            if (rememberedAction == Composer.Empty) {
                rememberedAction = ActionDispatcher(9, exoPlayerPool)
                composer.updateRememberedValue(rememberedAction)
            }
            val onAction = rememberedAction as ActionDispatcher
            val windowSizeClass = calculateWindowSizeClass(fragment.requireActivity(), composer)
            var rememberedFollow = composer.rememberedValue()
            if (rememberedFollow == Composer.Empty) {
                // Remembered without keys, so it keeps the fragment and pool it was built with. It
                // receives the follow State holder, not its current value.
                rememberedFollow = StreamsFeedEventHandler(fragment, exoPlayerPool, followState)
                composer.updateRememberedValue(rememberedFollow)
            }
            val onFollow = rememberedFollow as StreamsFeedEventHandler
            var rememberedPosts = composer.rememberedValue()
            if (rememberedPosts == Composer.Empty) {
                rememberedPosts = PostsCarouselEventHandler(fragment, exoPlayerPool)
                composer.updateRememberedValue(rememberedPosts)
            }
            val onPosts = rememberedPosts as PostsCarouselEventHandler
            // Uses or instead of || so every changed call runs in each composition. A
            // short-circuit would skip slot reads and shift the positions of the remembered values
            // that follow.
            val inputChanged =
                composer.changedInstance(fragment) or
                    composer.changedInstance(lifecycleOwner) or
                    composer.changedInstance(context) or
                    composer.changedInstance(coroutineScope) or
                    composer.changed(sheetState)
            var sheetEffect = composer.rememberedValue()
            if (inputChanged || sheetEffect == Composer.Empty) {
                sheetEffect =
                    `CreatorProfileFragment$onCreateView$1$1$3$1`(
                        fragment,
                        lifecycleOwner,
                        context,
                        coroutineScope,
                        sheetState,
                        null,
                    )
                composer.updateRememberedValue(sheetEffect)
            }
            // Keyed on context only. A new sheetEffect, built because the scope, lifecycle owner
            // or sheet state changed, is stored, but the running effect restarts only when context
            // changes.
            LaunchedEffect(context, sheetEffect as suspend CoroutineScope.() -> Unit, composer)

            val currentUiState = uiState.value
            val uiStateChanged = composer.changed(uiState) or composer.changedInstance(fragment)
            var uiStateEffect = composer.rememberedValue()
            if (uiStateChanged || uiStateEffect == Composer.Empty) {
                uiStateEffect = `CreatorProfileFragment$onCreateView$1$1$4$1`(uiState, fragment, null)
                composer.updateRememberedValue(uiStateEffect)
            }
            // Keyed on the current UI state value, so each new state cancels the running block and
            // starts it again. For example, going from Loading to Complete restarts it.
            LaunchedEffect(currentUiState, uiStateEffect as suspend CoroutineScope.() -> Unit, composer)

            val sheetVisible = sheetState.isVisible
            val backChanged = composer.changedInstance(coroutineScope) or composer.changed(sheetState)
            var onBack = composer.rememberedValue()
            if (backChanged || onBack == Composer.Empty) {
                onBack = HideSheetOnBack(sheetState, coroutineScope)
                composer.updateRememberedValue(onBack)
            }
            // Enabled only while the sheet is visible, so a back press then hides the sheet. While
            // the sheet is hidden, the press goes to other back handlers.
            BackHandler(sheetVisible, onBack as () -> Unit, composer, 0, 0)
            // rememberComposableLambda keeps one lambda instance under this key across
            // compositions and updates its body, so the themed content gets the values gathered
            // above.
            AppTheme(
                rememberComposableLambda(
                    -518780928,
                    true,
                    CreatorProfileContentBody(
                        sheetState,
                        windowSizeClass,
                        trackedIndices,
                        fragment,
                        coroutineScope,
                        onFollow,
                        onPosts,
                        onAction,
                        lazyListState,
                        uiState,
                        followState,
                        pendingShare,
                        visibleRange,
                    ),
                    composer,
                ),
                composer,
                6,
            )
        } else {
            // Reached when the input counts as unchanged. For example, changed = 6 gives 6 and 3 =
            // 2. skipToGroupEnd keeps the previous output and its remembered slots.
            composer.skipToGroupEnd()
        }
    }
}
