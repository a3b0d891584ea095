/*
 * Lays out the creator profile inside a box: a vertically scrolling column holds the header and,
 * under it, the recorded shows section, and a top bar is drawn over the column. The header's
 * measured height and the column's scroll position together decide whether the header counts as
 * collapsed. That flag goes to both the header and the top bar. The profile state and the stream
 * list state each choose their own loading, error or complete content, except that a profile error
 * replaces everything below it. User actions leave through onEvent and the click and visibility
 * callbacks.
 */
package app.creatorprofile.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileEvent
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileProductsUiState
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileStreamShowListUiState
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileUiState

@Composable
fun BoxWithConstraintsScope.CreatorProfileContent(
    uiState: CreatorProfileUiState,
    followState: FollowUiState,
    onEvent: (CreatorProfileEvent) -> Unit,
    streamShowListState: CreatorProfileStreamShowListUiState,
    sectionState: RecordedShowsSectionState,
    sectionController: RecordedShowsSectionController,
    listState: LazyListState,
    onShowClick: (FeedShowUiModel) -> Unit,
    onProductClick: (CreatorProfileEvent.OnProductClicked) -> Unit,
    onVisibleItemsChanged: (CreatorProfileEvent.OnProductListView) -> Unit,
    productsState: CreatorProfileProductsUiState,
) {
    val scrollState = rememberScrollState()
    // Starts at zero, so the header is not treated as collapsed until onSizeChanged has measured
    // it.
    var headerSize by remember { mutableStateOf(IntSize.Zero) }
    // 160dp converted to pixels at the current density, for example 480px at density 3.
    val collapseOffset = with(LocalDensity.current) { 160.dp.toPx() }
    // The box's maximum height, used so the profile retry view fills the visible area.
    val contentHeight = maxHeight
    // Captured on every global positioning of the column and passed to RecordedShowsSection. It is
    // null until the first layout pass.
    var contentCoordinates by remember { mutableStateOf<LayoutCoordinates?>(null) }
    // The stream list error is not shown while the whole profile is in error
    val showStreamListError = remember(uiState) { uiState !is CreatorProfileUiState.Error }
    // For example, a 900px header minus 480px gives 420, so the header collapses once scrolled
    // past 420px. If the header is unmeasured or shorter than the offset, the threshold is not
    // positive and the header never collapses.
    val collapseThreshold = headerSize.height - collapseOffset
    // The header counts as collapsed once the content is scrolled past its height minus the offset
    val isHeaderCollapsed = collapseThreshold.takeIf { it > 0f }?.let { scrollState.value > it } ?: false

    // verticalScroll ties the column to scrollState, whose value drives the collapse check.
    Column(
        modifier = Modifier
            .verticalScroll(scrollState)
            .onGloballyPositioned { contentCoordinates = it },
    ) {
        // Only the Complete header reports its size, so while loading headerSize keeps its last
        // measured value.
        when (uiState) {
            is CreatorProfileUiState.Complete -> CreatorProfileHeader(
                uiState,
                followState,
                { onEvent(CreatorProfileEvent.Follow(followState)) },
                { onEvent(CreatorProfileEvent.ShareCreator(it)) },
                isHeaderCollapsed,
                Modifier.onSizeChanged { headerSize = it },
            )
            is CreatorProfileUiState.Error -> {
                // Sized to the box's height so the retry view fills the screen.
                RetryView(
                    { onEvent(CreatorProfileEvent.ReloadCreatorProfile) },
                    Modifier.height(contentHeight),
                )
                // No stream list below a profile error
                return@Column
            }
            is CreatorProfileUiState.Loading -> PlaceholderScreen()
        }

        // Reached only when the profile is not in error, because the error branch returns early.
        when (streamShowListState) {
            is CreatorProfileStreamShowListUiState.Complete -> RecordedShowsSection(
                streamShowListState,
                followState,
                uiState,
                contentCoordinates,
                sectionState,
                sectionController,
                listState,
                onShowClick,
                onEvent,
                onProductClick,
                onVisibleItemsChanged,
                productsState,
            )
            is CreatorProfileStreamShowListUiState.Error -> {
                if (showStreamListError) {
                    RetryView(
                        { onEvent(CreatorProfileEvent.ReloadCreatorProfileStreamShowList) },
                        Modifier.background(AppColors.SecondaryBackground),
                    )
                }
            }
            is CreatorProfileStreamShowListUiState.Loading -> RecordedShowPlaceholder()
        }
    }

    // Placed after the column in the box so it draws on top of the scrolled content. It gets the
    // same collapse flag and follow event as the header.
    CreatorProfileTopBar(
        uiState,
        followState,
        isHeaderCollapsed,
        { onEvent(CreatorProfileEvent.Follow(followState)) },
        { onEvent(CreatorProfileEvent.BackArrowClicked) },
        Modifier.align(Alignment.TopCenter),
    )
}
