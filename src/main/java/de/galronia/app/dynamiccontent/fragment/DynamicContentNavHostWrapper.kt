package de.galronia.app.dynamiccontent.fragment

import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import kotlin.jvm.internal.Ref
import kotlinx.collections.immutable.ImmutableList
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.navigation.findNavController
import app.di6.PostsAction
import app.navigation.navigateWithDirections
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.dynamiccontent.DynamicContentFragmentArgs
import app.ui.TrackedIndexRange
import de.galronia.app.dynamiccontent.compose.DynamicContentScreen
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentUiEvent
import de.galronia.app.dynamiccontent.model.DynamicContentUiState
import de.galronia.app.dynamiccontent.viewmodel.DynamicContentViewModel
import de.galronia.app.helper.screenrotation.ScreenRotationForTrackingViewModel
import de.galronia.app.tracking.internalpromotion.InternalPromotionViewModel
import de.galronia.app.zenvivel.feed.post.model.PostsCarouselUiEvent
import windowsize.WindowWidth
import java.util.Date

/**
 * The dynamic content page inside its fragment (used by DynamicContentFragment):
 * collects the view model's state and shows it with DynamicContentScreen; the screen's events go
 * to onDynamicContentUiEvent (the fragment's: tracked, then the view model's handle), the posts carousel's to its post tracking. The page's product grids are the groups whose views are tracked.
 */
@Composable
fun DynamicContentNavHostWrapper(
    navArgs: DynamicContentFragmentArgs,
    displayTimestamp: Date,
    dynamicContentViewModel: DynamicContentViewModel,
    internalPromotionViewModel: InternalPromotionViewModel,
    screenRotationViewModel: ScreenRotationForTrackingViewModel,
    onDynamicContentUiEvent: (DynamicContentUiEvent) -> Unit,
    onBannersVisible: (ImmutableList<DynamicContentElementUiState.Banner.TrackingInfo>) -> Unit,
) {
    val uiState by dynamicContentViewModel.uiStateFlow.collectAsStateWithLifecycle()
    val view = LocalView.current
    val gridState = rememberLazyGridState()
    // The banners that came into view (a tenth of them or more) since the last look go to the banner impression tracking.
    LaunchedEffect(gridState) {
        val seen = Ref.ObjectRef<Set<DynamicContentElementUiState.Banner.TrackingInfo>>().apply { element = emptySet() }
        snapshotFlow(VisibleTrackingCollector(gridState, seen)).collect { if (it.isNotEmpty()) onBannersVisible(it) }
    }
    val productGroups = (uiState as? DynamicContentUiState.Complete)?.uiElementUiStates
        ?.filterIsInstance<DynamicContentElementUiState.Product.Grid.Complete>().orEmpty()
    DynamicContentScreen(
        uiState = uiState,
        windowSizeClass = WindowWidth.of(LocalConfiguration.current),
        productCarouselTrackedIndicesCache = remember { TrackedIndexRange() },
        recentProductsTrackedIndicesCache = remember { TrackedIndexRange() },
        onDynamicContentUiEvent = onDynamicContentUiEvent,
        // The posts seen and clicked are tracked; a post's tap opens the posts feed on it, "see all" at its start.
        onPostsCarouselUiEvent = { event ->
            when (event) {
                is PostsCarouselUiEvent.VisibleItemsChanged -> dynamicContentViewModel.trackVisiblePost(event.postAndCreatorTrackingInfoKeys)
                is PostsCarouselUiEvent.PostClicked -> {
                    dynamicContentViewModel.onPostClicked(event.postAndCreatorTrackingInfoKey)
                    view.findNavController().navigateWithDirections(PostsAction(event.itemIndex))
                }
                is PostsCarouselUiEvent.SeeAllPostsClicked -> view.findNavController().navigateWithDirections(PostsAction(0))
                else -> Unit
            }
        },
        playerProvider = {},
        productGroups = productGroups,
        gridState = gridState,
        listState = rememberLazyListState(),
        scrollState = rememberLazyListState(),
    )
}
