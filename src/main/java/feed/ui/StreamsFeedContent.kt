/*
 * Renders the streams feed screen from a StreamsFeedUiState. StreamsFeedContent picks one of four
 * views (a loading skeleton, an empty state, an error banner with retry, or the full feed list)
 * and also shows a continue/cancel sheet while the sheet state is visible. The views hold no feed
 * data of their own and report user actions upward through the callbacks they are given. Each
 * scrolling list pairs a remembered LazyListState with
 * LazyListVisibleItemsRangeChangedLaunchedEffect, so the shown index ranges go back out as
 * VisibleItemsRangeChanged events. Callbacks handed to children are wrapped in remember, keyed on
 * the incoming callback, so the same lambda instance is reused across recompositions until that
 * callback changes.
 */
package feed.ui

import F.b0_2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.ui.ContinueCancelSheet
import app.theme.AppColors
import app.ui.TrackedIndexRange
import app.ui.compose3.ErrorBanner
import app.ui.compose3.Preview
import de.galronia.app.common.compose.util.LazyListVisibleItemsRangeChangedLaunchedEffect
import de.galronia.app.zenvivel.feed.model.StreamsFeedItemUiModel
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiState
import kotlinx.collections.immutable.ImmutableList
import shimmer.rememberShimmerState
import shimmer.shimmer
import ui.product.list.ProductCarousel

private val spacing = 24.dp
private val bottomSpacing = spacing

@Composable
private fun EmptyState(modifier: Modifier, onEvent: (StreamsFeedUiEvent) -> Unit) {
    // The column is centred on both axes, so the icon and navigation links sit in the middle of
    // whatever space the caller's modifier gives.
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .shimmer(rememberShimmerState(), false)
                .padding(dimensionResource(R.dimen.doubleBaseGridSpace)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_search_empty),
            contentDescription = stringResource(id = R.string.empty_wishlist_description),
            modifier = Modifier.size(
                dimensionResource(R.dimen.no_items_icon_size),
                dimensionResource(R.dimen.no_items_icon_size),
            ),
        )
        Spacer(Modifier.height(dimensionResource(R.dimen.fourTimesBaseGridSpace)))
        // Navigation actions from the links reach the same StreamsFeedUiEvent callback as the rest
        // of the screen.
        NavigationLinks(onEvent = onEvent)
    }
}

@Composable
private fun ErrorState(
    modifier: Modifier,
    onRetry: (StreamsFeedUiEvent) -> Unit,
    error: StreamsFeedUiState.Error,
) {
    // The box aligns TopStart, but the banner's own align(Center) overrides that for the banner
    // itself.
    Box(modifier = modifier.fillMaxWidth().padding(4.dp), contentAlignment = Alignment.TopStart) {
        // Both the text and the icon come from the Error state, so each error variant chooses its
        // own message and icon.
        ErrorBanner(
            message = stringResource(error.messageRes),
            onEvent = remember(onRetry) { { onRetry(StreamsFeedUiEvent.RetryClicked) } },
            modifier = Modifier.align(Alignment.Center),
            icon = error.iconRes,
        )
    }
}

@Composable
private fun FeedList(
    items: ImmutableList<StreamsFeedItemUiModel>,
    onEvent: (StreamsFeedUiEvent) -> Unit,
    onPostsCarouselUiEvent: (PostsCarouselUiEvent) -> Unit,
    playerProvider: (PlayerEvent) -> Unit,
    windowSizeClass: WindowSizeClass,
    trackedIndicesCache: TrackedIndexRange,
) {
    // This list state is shared by the visible-range effect and the LazyColumn, so the reported
    // ranges are the rows of this column.
    val state = rememberLazyListState()
    LazyListVisibleItemsRangeChangedLaunchedEffect(
        state,
        remember(onEvent) { { range: IntRange -> onEvent(StreamsFeedUiEvent.VisibleItemsRangeChanged(range)) } },
    )

    // Holds the LazyColumn's LayoutCoordinates once it has been laid out. It is null on the first
    // composition, so streamsFeedItems must handle a missing value.
    val parentPositionInRoot = remember { mutableStateOf<Any?>(null) }
    // The onGloballyPositioned lambda is remembered with no keys. This is enough because it only
    // writes to the same remembered state object on every layout pass.
    LazyColumn(
        modifier = Modifier
                .background(AppColors.white, shape = RectangleShape)
                .fillMaxWidth()
                .onGloballyPositioned(remember { { coordinates -> parentPositionInRoot.value = coordinates } }),
        state = state,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Every feed row is emitted here. The column's coordinates go along with the callbacks so
        // rows can relate their positions to the list.
        streamsFeedItems(
            items,
            windowSizeClass,
            onPostsCarouselUiEvent,
            playerProvider,
            onEvent,
            trackedIndicesCache,
            parentPositionInRoot
        )
    }
}

@Composable
fun FeedSection(
    items: ImmutableList<StreamsFeedItemUiModel>,
    onItemClick: (StreamsFeedUiEvent) -> Unit,
    modifier: Modifier
) {
    // The same state is passed to ProductCarousel below, so the visible-range events describe the
    // carousel's items.
    val lazyListState = rememberLazyListState()
    LazyListVisibleItemsRangeChangedLaunchedEffect(
        lazyListState,
        remember(onItemClick) { { range: IntRange -> onItemClick(StreamsFeedUiEvent.VisibleItemsRangeChanged(range)) } },
    )

    Column(
        modifier = modifier.fillMaxWidth().wrapContentHeight()
    ) {
        Text(
            text = stringResource(R.string.more_products_you_may_like),
            style =
                MaterialTheme.typography.titleMedium.copy(
                    fontWeight = FontWeight.Bold,
                ),
            modifier = Modifier.padding(horizontal = 16.dp),
        )

        Text(
            text = stringResource(R.string.recommended_by_owner),
            style =
                MaterialTheme.typography.bodySmall.copy(
                    color = AppColors.mutedText,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 22.sp,
                ),
            modifier = Modifier.padding(top = 4.dp).padding(horizontal = 16.dp),
        )

        // With no items a Preview placeholder is shown, so the visible-range effect has no
        // carousel items to report.
        if (items.isEmpty()) {
            Preview()
        } else {
            // A click carries both the item's index and its model, wrapped as
            // StreamsFeedUiEvent.ItemClicked.
            ProductCarousel(
                items = items,
                onEvent = remember(onItemClick) {
                    { index: Int, item: StreamsFeedItemUiModel ->
                        onItemClick(StreamsFeedUiEvent.ItemClicked(index, item))
                    }
                },
                state = lazyListState
            )
        }
    }
}

@Composable
private fun RecordedShowsRow(
    shows: StreamsFeedItemUiModel.RecordedShows,
    layoutCoordinates: LayoutCoordinates,
    onFirst: (RecordedShowUiEvent) -> Unit,
    onSecond: (StreamsFeedUiEvent) -> Unit,
    modifier: Modifier
) {
    // Visible ranges in this row go to onFirst as RecordedShowUiEvent values, kept apart from the
    // feed-level StreamsFeedUiEvent stream.
    val state = rememberLazyListState()
    LazyListVisibleItemsRangeChangedLaunchedEffect(
        state,
        remember(onFirst) { { range: IntRange -> onFirst(RecordedShowUiEvent.VisibleItemsRangeChanged(range)) } },
    )

    Column(modifier = modifier) {
        Text(
            text = stringResource(shows.titleResId),
            modifier = Modifier.fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 24.dp),
            style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold))

        // recordedShowsItems takes the handlers in the order onSecond, then onFirst, which is the
        // reverse of this function's parameter order.
        LazyRow(
            state = state,
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Absolute.spacedBy(8.dp))
        { recordedShowsItems(shows, layoutCoordinates, onSecond, onFirst)
        }
    }
}

@Composable
fun StreamsFeedContent(
    streamsFeedUiState: StreamsFeedUiState,
    sheetState: SheetState,
    onStreamsFeedUiEvent: (StreamsFeedUiEvent) -> Unit,
    onPostsCarouselUiEvent: (PostsCarouselUiEvent) -> Unit,
    playerProvider : (PlayerEvent) -> Unit,
    title: String?,
    windowSizeClass: WindowSizeClass,
    trackedIndicesCache: TrackedIndexRange,
    modifier: Modifier = Modifier,
) {
    // The when lists every state it handles. Only the Complete state carries the item list that
    // FeedList renders.
    when (streamsFeedUiState) {
        is StreamsFeedUiState.Loading -> {
            // The shimmer is used only when the width class is not Compact. For example, Compact
            // gives withShimmer = false, while Medium or Expanded give true.
            skeletonScreen(
                withShimmer = windowSizeClass.widthSizeClass != WindowWidthSizeClass.Compact,
            )
        }
        is StreamsFeedUiState.EmptyList -> {
            EmptyState(modifier, onStreamsFeedUiEvent)
        }
        is StreamsFeedUiState.Error -> {
            ErrorState(modifier, onStreamsFeedUiEvent, streamsFeedUiState)
        }
        is StreamsFeedUiState.Complete -> {
            // The caller's modifier goes to the empty and error states and to the sheet, but it is
            // not passed to FeedList.
            FeedList(
                items = streamsFeedUiState.uiModels,
                onEvent = onStreamsFeedUiEvent,
                onPostsCarouselUiEvent = onPostsCarouselUiEvent,
                playerProvider = playerProvider,
                windowSizeClass = windowSizeClass,
                trackedIndicesCache = trackedIndicesCache
            )
        }
    }
    // The sheet check comes after the state branch, so the sheet can appear over any of the four
    // views. Its content is composed only while sheetState reports it as visible.
    if (sheetState.isVisible) {
        // Continue and cancel each become a single StreamsFeedUiEvent sent to the screen callback.
        // The title may be null, as the nullable parameter allows.
        ContinueCancelSheet(
            title = title,
            sheetState = sheetState,
            onContinueClick = remember(onStreamsFeedUiEvent) { { onStreamsFeedUiEvent(StreamsFeedUiEvent.SheetContinueClicked) } },
            onCancelClick = remember(onStreamsFeedUiEvent) { { onStreamsFeedUiEvent(StreamsFeedUiEvent.SheetCancelClicked) } },
            modifier = b0_2.c(modifier).fillMaxWidth(),
        )
    }
}
