/*
 * Lists a creator's shows and reports what has been seen. The order is the live show, the posts
 * carousel, the products row, the upcoming shows and then the recorded shows. Each show row adds
 * its index to one of the two lists in RecordedShowsSectionState once it becomes visible, and
 * snapshot flows turn each list into a min..max range event. Live and upcoming rows share one
 * index space; recorded rows have their own. The products row reports its visible range through
 * listState, and a product's tap sends its sku, key and index.
 */
package app.creatorprofile.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayer
import app.tracking9.TrackingItemSetAndRange
import de.galronia.app.zenvivel.R
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileEvent
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileProductsUiState
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileStreamShowListUiState
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileUiState
import de.galronia.app.zenvivel.feed.post.carousel.compose.PostsCarousel
import de.galronia.app.zenvivel.feed.post.model.PostsCarouselUiEvent
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import visibility.trackVisibility
import windowsize.WindowWidth

/** The show rows of the section seen so far: indices among the live and upcoming, and among the recorded shows. */
class RecordedShowsSectionState {
    /**
     * Indices of the live and upcoming rows seen so far; upcoming indices come after the live
     * ones.
     */
    val recentSeen = mutableStateListOf<Int>()
    /**
     * Indices of the recorded rows seen so far, counted from 0.
     */
    val recordedSeen = mutableStateListOf<Int>()
}

/** What the section's posts carousel hands its events to and takes its video players from. */
class RecordedShowsSectionController(
    val onPostsCarouselUiEvent: (PostsCarouselUiEvent) -> Unit,
    val playerProvider: (String) -> ExoPlayer,
)

/**
 * The creator's shows under the header (used by CreatorProfileContent): the live show, the posts and
 * products, then the upcoming and the recorded ones, each with its title and start or playback label; a show's tap
 * opens it, the rows and products in view are reported.
 */
@Composable
fun RecordedShowsSection(
    streamShowListState: CreatorProfileStreamShowListUiState.Complete,
    followState: FollowUiState,
    uiState: CreatorProfileUiState,
    contentCoordinates: LayoutCoordinates?,
    sectionState: RecordedShowsSectionState,
    sectionController: RecordedShowsSectionController,
    listState: LazyListState,
    onShowClick: (FeedShowUiModel) -> Unit,
    onEvent: (CreatorProfileEvent) -> Unit,
    onProductClick: (CreatorProfileEvent.OnProductClicked) -> Unit,
    onVisibleItemsChanged: (CreatorProfileEvent.OnProductListView) -> Unit,
    productsState: CreatorProfileProductsUiState,
) {
    /**
     * Holds zero or one show: the live show, only when the state is the Live subtype.
     */
    val live = listOfNotNull((streamShowListState as? CreatorProfileStreamShowListUiState.Complete.Live)?.liveShow)
    val recentSeen = sectionState.recentSeen
    val recordedSeen = sectionState.recordedSeen
    /**
     * The snapshot flow emits on each change of the list and empty lists are skipped; seen indices
     * {0, 2, 1} give the range 0..2. The effect restarts if either list instance changes.
     */
    LaunchedEffect(recentSeen, recordedSeen) {
        snapshotFlow { recentSeen.toList() }.filter { it.isNotEmpty() }
            .collect { onEvent(CreatorProfileEvent.VisibleRecentShowsChanged(it.min()..it.max())) }
    }
    /**
     * Same as above for recorded rows, reported as VisibleRecordedShowsChanged.
     */
    LaunchedEffect(recentSeen, recordedSeen) {
        snapshotFlow { recordedSeen.toList() }.filter { it.isNotEmpty() }
            .collect { onEvent(CreatorProfileEvent.VisibleRecordedShowsChanged(it.min()..it.max())) }
    }
    Column(Modifier.fillMaxWidth()) {
        // The index is added only once, so repeated visibility callbacks don't grow the list.
        live.forEachIndexed { i, show -> ShowRow(show, onShowClick, contentCoordinates) { if (i !in recentSeen) recentSeen += i } }
        // The creator's posts (PostsCarouselEventHandler: a post's tap or "See all" opens the posts feed).
        val posts = streamShowListState.postCarouselItems.postCarouselItemUiModels
        // The carousel is left out when the creator has no posts.
        if (posts.isNotEmpty()) PostsCarousel(
            posts, WindowWidth.of(LocalConfiguration.current), visibility = contentCoordinates,
            onPostsCarouselUiEvent = sectionController.onPostsCarouselUiEvent, playerProvider = sectionController.playerProvider,
        )
        (productsState as? CreatorProfileProductsUiState.Loaded)?.products?.takeIf { it.isNotEmpty() }?.let { products ->
            Text(stringResource(R.string.creator_profile_products_title), Modifier.padding(16.dp), style = MaterialTheme.typography.titleMedium)
            // A product's tap opens its page; the products in view are reported.
            LaunchedEffect(listState, products) {
                // Visible indices become first..last, and distinctUntilChanged skips scrolls that
                // keep the same range. With items 2, 3 and 4 visible, products 2..4 are sliced and
                // sent with the range.
                snapshotFlow { listState.layoutInfo.visibleItemsInfo.map { v -> v.index } }
                    .filter { v -> v.isNotEmpty() }.map { v -> v.first()..v.last() }.distinctUntilChanged()
                    .collect { range ->
                        val shown = TrackingItemSetAndRange(products.slice(range).toImmutableSet(), range)
                        // The total products count is sent along with the visible slice.
                        onVisibleItemsChanged(CreatorProfileEvent.OnProductListView(shown, products.size))
                    }
            }
            // This row's listState is the one the flow above reads.
            LazyRow(state = listState) {
                // The index passed in the click event is the product's position in the row.
                itemsIndexed(products) { index, product ->
                    Text(
                        product.name,
                        Modifier.width(160.dp).padding(8.dp)
                            .clickable { onProductClick(CreatorProfileEvent.OnProductClicked(product.sku, product.productKey, index)) },
                    )
                }
            }
        }
        // Upcoming indices are offset by live.size; with one live show, the first upcoming show is
        // index 1.
        streamShowListState.upcomingShows.forEachIndexed { i, show ->
            ShowRow(show, onShowClick, contentCoordinates) { if (live.size + i !in recentSeen) recentSeen += live.size + i }
        }
        // Recorded rows count from 0 in their own list.
        streamShowListState.recordedShows.forEachIndexed { i, show -> ShowRow(show, onShowClick, contentCoordinates) { if (i !in recordedSeen) recordedSeen += i } }
    }
}

/**
 * A show's title and label, reporting through onSeen when it becomes visible and opening the show
 * on tap.
 */
@Composable
private fun ShowRow(show: FeedShowUiModel, onShowClick: (FeedShowUiModel) -> Unit, page: LayoutCoordinates?, onSeen: () -> Unit) {
    // trackVisibility is applied before the padding and measured against page, and onSeen runs
    // only when it reports true.
    Column(Modifier.fillMaxWidth().trackVisibility(70, 0f, page) { if (it) onSeen() }.clickable { onShowClick(show) }.padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(show.profile.showTitle, style = MaterialTheme.typography.titleMedium)
        // Show types other than these three get no label.
        val label = when (show) {
            is FeedShowUiModel.Live -> stringResource(R.string.live)
            is FeedShowUiModel.Upcoming -> show.startingDateLabel
            is FeedShowUiModel.Recorded -> stringResource(R.string.on_demand)
            else -> null
        }
        // The label line is left out when the label is null.
        label?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
    }
}
