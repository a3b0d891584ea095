/*
 * Renders the streams feed from state held by the caller. A pull-to-refresh box switches on the
 * current StreamsFeedUiState between a spinner, an empty view with two ways out, an error banner
 * and the sectioned list. A bottom sheet is drawn on top while its sheet state is showing or on
 * its way to showing. Every tap becomes a StreamsFeedUiEvent passed to one of the callbacks, and
 * no feed data is kept here. In the list, the first visible section drives onPageSelected, and
 * each horizontal row reports its visible index range through one helper that emits only when the
 * range changes.
 */
package de.galronia.app.zenvivel.feed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.media3.exoplayer.ExoPlayer
import de.galronia.app.zenvivel.feed.post.carousel.compose.PostsCarousel
import de.galronia.app.zenvivel.feed.post.model.PostsCarouselUiEvent
import windowsize.WindowWidth
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.compose3.ErrorBanner
import de.galronia.app.zenvivel.R
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.feed.model.StreamsFeedItemUiModel
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiState
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.collections.immutable.toImmutableSet
import app.tracking9.TrackingItemSetAndRange
import app.ui.TrackedIndexRange
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import kotlinx.coroutines.flow.filterNotNull

/**
 * The streams feed screen (used by StreamsFeedFragment): the feed's sections one
 * under the other (live shows, upcoming carousel, recorded shows, creators, products), pulled down
 * to refresh; the loading, empty and error states; and the sheet that offers to turn on the
 * notifications of a followed creator. The first visible section is reported as the selected page.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StreamsFeedScaffold(
    pagerState: State<StreamsFeedUiState>,
    pullToRefreshState: PullToRefreshState,
    isRefreshing: MutableState<Boolean>,
    isPlaybackPaused: State<Boolean>,
    sheetState: SheetState,
    onNavigationEvent: (StreamsFeedUiEvent.NavigationEvent) -> Unit,
    onClickEvent: (StreamsFeedUiEvent.ClickEvent) -> Unit,
    onPageSelected: (Int) -> Unit,
    onPlayerRemoved: (String) -> Unit,
    uiErrors: State<String?>,
    onPostsCarouselUiEvent: (PostsCarouselUiEvent) -> Unit,
    playerProvider: (String) -> ExoPlayer,
    onVisibleItemsEvent: (StreamsFeedUiEvent.VisibleItemsEvent) -> Unit,
) {
    // A pull sets the shared isRefreshing flag to true before asking for a reload with
    // RetryClicked; nothing in this file sets it back to false, so the indicator stays up until
    // the holder of that state clears it.
    PullToRefreshBox(
        isRefreshing = isRefreshing.value,
        onRefresh = {
            isRefreshing.value = true
            onClickEvent(StreamsFeedUiEvent.ClickEvent.RetryClicked)
        },
        state = pullToRefreshState,
        modifier = Modifier.fillMaxSize(),
    ) {
        // The state is read once per composition; each new value of pagerState recomposes the box
        // and picks the view for it.
        when (val state = pagerState.value) {
            // Loading fills the whole box with a centred spinner.
            StreamsFeedUiState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            // EmptyList shows no retry button, only navigation to the shop or to live TV; pulling
            // down still sends RetryClicked.
            StreamsFeedUiState.EmptyList -> Column(
                Modifier.fillMaxSize().padding(16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                TextButton(onClick = { onNavigationEvent(StreamsFeedUiEvent.NavigationEvent.NavigateToShop) }) {
                    Text(stringResource(R.string.streams_feed_to_shop))
                }
                TextButton(onClick = { onNavigationEvent(StreamsFeedUiEvent.NavigationEvent.NavigateToLiveTv) }) {
                    Text(stringResource(R.string.streams_feed_to_live_tv))
                }
            }
            is StreamsFeedUiState.Error -> ErrorBanner(
                errorMessage = stringResource(state.messageRes),
                onClick = { onClickEvent(StreamsFeedUiEvent.ClickEvent.RetryClicked) },
                modifier = Modifier.fillMaxSize(),
                icon = state.iconRes,
            )
            is StreamsFeedUiState.Complete -> FeedSections(state, isPlaybackPaused, onClickEvent, onPageSelected, onPostsCarouselUiEvent, playerProvider, onVisibleItemsEvent)
        }
    }
    // Shown while the fragment shows the sheet (a followed creator's name in uiErrors).
    if (sheetState.isVisible || sheetState.targetValue != SheetValue.Hidden) {
        // Dismissing the sheet by swiping it down or tapping outside counts as a cancel, the same
        // event as the cancel button.
        ModalBottomSheet(
            onDismissRequest = { onClickEvent(StreamsFeedUiEvent.ClickEvent.NotificationCancelClicked) },
            sheetState = sheetState,
        ) {
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                // The creator's name from uiErrors fills the string's placeholder; when it is null
                // the name is left empty and the sheet still shows.
                Text(stringResource(R.string.streams_feed_notifications_question, uiErrors.value.orEmpty()))
                // Continue and cancel only send their events; closing the sheet is left to whoever
                // drives sheetState.
                TextButton(onClick = { onClickEvent(StreamsFeedUiEvent.ClickEvent.NotificationContinueClicked) }) {
                    Text(stringResource(R.string.streams_feed_notifications_continue))
                }
                TextButton(onClick = { onClickEvent(StreamsFeedUiEvent.ClickEvent.NotificationCancelClicked) }) {
                    Text(stringResource(R.string.streams_feed_notifications_cancel))
                }
            }
        }
    }
}

/**
 * Lays out a Complete state's uiModels as one lazy column, one entry per model in list order, and
 * picks each section's look from its type. The column's scroll state and its coordinates on screen
 * are shared with the page-selection effect and the posts carousel.
 */
@Composable
private fun FeedSections(
    state: StreamsFeedUiState.Complete,
    isPlaybackPaused: State<Boolean>,
    onClickEvent: (StreamsFeedUiEvent.ClickEvent) -> Unit,
    onPageSelected: (Int) -> Unit,
    onPostsCarouselUiEvent: (PostsCarouselUiEvent) -> Unit,
    playerProvider: (String) -> ExoPlayer,
    onVisibleItemsEvent: (StreamsFeedUiEvent.VisibleItemsEvent) -> Unit,
) {
    // Remembered across recompositions, so a new Complete state keeps the scroll position; the
    // effect below reads the first visible index from it.
    val listState = rememberLazyListState()
    // The list's place on screen: the posts carousel reports its posts once it shows inside it.
    val listCoordinates = remember { mutableStateOf<LayoutCoordinates?>(null) }
    // The first visible section is the selected page (its live show plays unless playback is paused).
    LaunchedEffect(listState, isPlaybackPaused.value) {
        // The effect is keyed on the pause flag, so toggling the flag cancels and restarts the
        // collection. While paused, nothing is reported even as the list scrolls. On resuming,
        // snapshotFlow first emits the current index. Example: paused at section 3, scrolled to 5,
        // then resumed: onPageSelected(5) fires at once.
        if (!isPlaybackPaused.value) {
            // distinctUntilChanged drops repeats, so scrolling within one section does not call
            // onPageSelected again.
            snapshotFlow { listState.firstVisibleItemIndex }.distinctUntilChanged().collect(onPageSelected)
        }
    }
    // Every layout pass stores the column's coordinates, so listCoordinates is null only until the
    // first layout; the posts carousel receives them as its visibility.
    LazyColumn(state = listState, modifier = Modifier.fillMaxSize().onGloballyPositioned { listCoordinates.value = it }, contentPadding = PaddingValues(vertical = 16.dp)) {
        // Items have no key, so the state each entry remembers (its row scroll, the tracked range)
        // belongs to its position in the list.
        items(state.uiModels) { item ->
            when (item) {
                is StreamsFeedItemUiModel.LiveShow -> Column {
                    // A live show's title is optional; without titleResId only the card is shown.
                    item.titleResId?.let { SectionTitle(stringResource(it)) }
                    ShowCard(item.show, onClickEvent)
                }
                is StreamsFeedItemUiModel.UpcomingShowsCarouselItems -> {
                    // Each row keeps its own scroll state, so its visible range is measured apart
                    // from the outer column.
                    val rowState = rememberLazyListState()
                    // Remembered so that ranges already reported survive recomposition; it decides
                    // below whether a range is sent.
                    val tracked = remember { TrackedIndexRange() }
                    // VisibleRange's effect keeps the range callback from the first composition,
                    // so the callback reads the shows through this updated state to see the latest
                    // list.
                    val shows by rememberUpdatedState(item.shows)
                    // Each range of upcoming shows is reported once, as it comes into view.
                    VisibleRange(rowState) { range ->
                        val seen = shows.slice(range).filterIsInstance<FeedShowUiModel.Upcoming.Preview>().toImmutableSet()
                        // Only previews among the visible shows count, and a range that holds none
                        // is neither reported nor marked. Example: range 0..2 with previews at 0
                        // and 2 sends those two previews together with 0..2, unless tracked
                        // already holds that range.
                        if (!tracked.isRangeTracked(range) && seen.isNotEmpty()) {
                            onVisibleItemsEvent(StreamsFeedUiEvent.VisibleItemsEvent.UpcomingFeedVisibleItemsChanged(TrackingItemSetAndRange(seen, range)))
                            // The range is marked only after its event is sent, so isRangeTracked
                            // can skip it on later scrolls.
                            tracked.extendTrackedRange(range)
                        }
                    }
                    LazyRow(state = rowState) {
                        // itemsIndexed supplies the show's position in the row. The upcoming-show
                        // click carries that position and replaces the card's default ShowClicked.
                        itemsIndexed(item.shows) { index, show ->
                            ShowCard(show, onClickEvent) { onClickEvent(StreamsFeedUiEvent.ClickEvent.UpcomingShowClicked(show, index)) }
                        }
                    }
                }
                is StreamsFeedItemUiModel.RecordedShows -> Column {
                    SectionTitle(stringResource(item.titleResId))
                    val rowState = rememberLazyListState()
                    // Recorded shows forward every new visible range unfiltered, without the check
                    // against earlier ranges that the upcoming row makes.
                    VisibleRange(rowState) { onVisibleItemsEvent(StreamsFeedUiEvent.VisibleItemsEvent.RecordedFeedVisibleItemsChanged(it)) }
                    LazyRow(state = rowState) { items(item.shows) { show -> ShowCard(show, onClickEvent) } }
                }
                is StreamsFeedItemUiModel.CreatorSlider -> Column {
                    val rowState = rememberLazyListState()
                    // Creators, like products below, report only the bare index range, not the
                    // items in it.
                    VisibleRange(rowState) { onVisibleItemsEvent(StreamsFeedUiEvent.VisibleItemsEvent.CreatorListVisibleItemsChanged(it)) }
                    LazyRow(state = rowState) {
                        // Each creator is a plain tappable name that sends CreatorClicked with the
                        // whole creator model.
                        items(item.creatorSliderUiModel) { creator ->
                            Text(
                                creator.name,
                                Modifier.padding(8.dp).clickable { onClickEvent(StreamsFeedUiEvent.ClickEvent.CreatorClicked(creator)) },
                            )
                        }
                    }
                }
                is StreamsFeedItemUiModel.ProductSlider -> {
                    val rowState = rememberLazyListState()
                    VisibleRange(rowState) { onVisibleItemsEvent(StreamsFeedUiEvent.VisibleItemsEvent.ProductListVisibleItemsChanged(it)) }
                    LazyRow(state = rowState) {
                        // Products are fixed at 160 dp wide, and a tap sends only the product's
                        // SKU.
                        items(item.productItemUiModels) { product ->
                            Text(
                                product.name,
                                Modifier.width(160.dp).padding(8.dp).clickable { onClickEvent(StreamsFeedUiEvent.ClickEvent.ProductClicked(product.sku)) },
                            )
                        }
                    }
                }
                is StreamsFeedItemUiModel.PostCarouselItems -> PostsCarousel(
                    item.postCarouselItemUiModels, WindowWidth.of(LocalConfiguration.current), visibility = listCoordinates.value,
                    onPostsCarouselUiEvent = onPostsCarouselUiEvent, playerProvider = playerProvider,
                )
            }
        }
    }
}

// Reports a row's visible item range each time it changes (the seen shows, creators and products are tracked).
@Composable
private fun VisibleRange(state: LazyListState, onRange: (IntRange) -> Unit) {
    // Keyed only on state, so the effect starts once per row and keeps collecting with the onRange
    // from its first composition.
    LaunchedEffect(state) {
        // The range runs from the first to the last visible item's index; for example, items 2, 3
        // and 4 on screen give 2..4. An empty layout yields null, which is filtered out, and
        // distinctUntilChanged stops an equal range from repeating while the row scrolls within
        // it.
        snapshotFlow { state.layoutInfo.visibleItemsInfo.takeIf { it.isNotEmpty() }?.let { it.first().index..it.last().index } }
            .filterNotNull().distinctUntilChanged().collect(onRange)
    }
}

@Composable
private fun SectionTitle(text: String) {
    // A section heading in the bold large title style, with 16 dp side padding.
    Text(text, Modifier.padding(horizontal = 16.dp, vertical = 8.dp), style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
}

@Composable
private fun ShowCard(
    show: FeedShowUiModel,
    onClickEvent: (StreamsFeedUiEvent.ClickEvent) -> Unit,
    onClick: () -> Unit = { onClickEvent(StreamsFeedUiEvent.ClickEvent.ShowClicked(show)) },
) {
    // A tap anywhere on the 280 dp card sends onClick. That is ShowClicked, unless the caller
    // passes another handler as the upcoming row does.
    Column(Modifier.width(280.dp).padding(8.dp).clickable(onClick = onClick)) {
        Text(show.profile.showTitle, style = MaterialTheme.typography.titleMedium)
        // The creator name has its own clickable, so a tap on it sends
        // ShowItemCreatorAvatarClicked instead of the card's click.
        Text(
            show.profile.creatorName,
            Modifier.clickable { onClickEvent(StreamsFeedUiEvent.ClickEvent.ShowItemCreatorAvatarClicked(show)) },
            style = MaterialTheme.typography.bodySmall,
        )
        // The follow button shows the show's followUiState and only reports the tap; a changed
        // state has to come back through the show model.
        app.ui.follow.FollowStreamerStateButton(show.followUiState, onClick = { onClickEvent(StreamsFeedUiEvent.ClickEvent.FollowButtonClicked(show)) })
    }
}
