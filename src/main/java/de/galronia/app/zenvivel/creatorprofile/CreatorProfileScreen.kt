package de.galronia.app.zenvivel.creatorprofile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileStreamShowListUiState
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileProductsUiState
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import app.tracking9.TrackingItemSetAndRange
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.Modifier
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import visibility.trackVisibility
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.media3.exoplayer.ExoPlayer
import de.galronia.app.zenvivel.feed.post.carousel.compose.PostsCarousel
import de.galronia.app.zenvivel.feed.post.model.PostsCarouselUiEvent
import windowsize.WindowWidth
import androidx.compose.ui.res.painterResource
import app.creatorprofile.compose.CreatorProfileHeader
import app.creatorprofile.compose.PlaceholderScreen
import app.creatorprofile.compose.RetryView
import app.theme.AppColors
import de.galronia.app.zenvivel.R
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileEvent
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileUiState

/**
 * The creator profile: a back arrow above the profile header, its shimmer while loading, or a
 * retry view when the profile could not be loaded.
 */
@Composable
fun CreatorProfileScreen(
    uiState: CreatorProfileUiState,
    followUiState: FollowUiState,
    onEvent: (CreatorProfileEvent) -> Unit,
    modifier: Modifier = Modifier,
    streamShowListUiState: CreatorProfileStreamShowListUiState = CreatorProfileStreamShowListUiState.Loading,
    onPostsCarouselUiEvent: (PostsCarouselUiEvent) -> Unit = {},
    playerProvider: (String) -> ExoPlayer = { error("no player") },
    productsUiState: CreatorProfileProductsUiState = CreatorProfileProductsUiState.Loading,
) {
    // The page's place on screen: the posts carousel reports its posts once it shows inside it.
    val pageCoordinates = remember { mutableStateOf<LayoutCoordinates?>(null) }
    Column(
        modifier = modifier
            .fillMaxSize()
            .onGloballyPositioned { pageCoordinates.value = it }
            .background(AppColors.white)
            .statusBarsPadding()
            .verticalScroll(rememberScrollState()),
    ) {
        IconButton(onClick = { onEvent(CreatorProfileEvent.BackArrowClicked) }) {
            Icon(
                painter = painterResource(R.drawable.ic_arrow_back),
                contentDescription = null,
                tint = AppColors.darkInk,
            )
        }
        when (uiState) {
            is CreatorProfileUiState.Complete -> {
                CreatorProfileHeader(
                    creatorProfileUiState = uiState,
                    followUiState = followUiState,
                    onFollowClicked = { onEvent(CreatorProfileEvent.Follow(followUiState)) },
                    onShareCreatorProfileClicked = { onEvent(CreatorProfileEvent.ShareCreator(it)) },
                    hidden = false,
                    modifier = Modifier,
                )
                (streamShowListUiState as? CreatorProfileStreamShowListUiState.Complete)?.let {
                    CreatorProfileShows(it, onEvent, pageCoordinates.value) {
                        // The creator's posts (PostsCarouselEventHandler: a post's tap or "See all" opens the posts feed).
                        if (it.postCarouselItems.postCarouselItemUiModels.isNotEmpty()) PostsCarousel(
                            it.postCarouselItems.postCarouselItemUiModels, WindowWidth.of(LocalConfiguration.current), visibility = pageCoordinates.value,
                            onPostsCarouselUiEvent = onPostsCarouselUiEvent, playerProvider = playerProvider,
                        )
                        (productsUiState as? CreatorProfileProductsUiState.Loaded)?.products?.takeIf { p -> p.isNotEmpty() }?.let { products ->
                            Text(stringResource(R.string.creator_profile_products_title), Modifier.padding(16.dp), style = MaterialTheme.typography.titleMedium)
                            // A product's tap opens its page; the products in view are reported.
                            val rowState = rememberLazyListState()
                            LaunchedEffect(rowState, products) {
                                snapshotFlow { rowState.layoutInfo.visibleItemsInfo.map { v -> v.index } }
                                    .filter { v -> v.isNotEmpty() }.map { v -> v.first()..v.last() }.distinctUntilChanged()
                                    .collect { range ->
                                        val shown = TrackingItemSetAndRange(products.slice(range).toImmutableSet(), range)
                                        onEvent(CreatorProfileEvent.OnProductListView(shown, products.size))
                                    }
                            }
                            LazyRow(state = rowState) {
                                itemsIndexed(products) { index, product ->
                                    Text(
                                        product.name,
                                        Modifier.width(160.dp).padding(8.dp)
                                            .clickable { onEvent(CreatorProfileEvent.OnProductClicked(product.sku, product.productKey, index)) },
                                    )
                                }
                            }
                        }
                    }
                }
                // The creator's shows could not be loaded: a retry loads them again.
                if (streamShowListUiState is CreatorProfileStreamShowListUiState.Error) RetryView(
                    onRetryButtonClicked = { onEvent(CreatorProfileEvent.ReloadCreatorProfileStreamShowList) },
                    modifier = Modifier,
                )
            }
            is CreatorProfileUiState.Loading -> PlaceholderScreen()
            is CreatorProfileUiState.Error -> RetryView(
                onRetryButtonClicked = { onEvent(CreatorProfileEvent.ReloadCreatorProfile) },
                modifier = Modifier,
            )
        }
    }
}

/**
 * The creator's shows under the header: the live show, the posts and products, then the upcoming and the recorded
 * ones, each with its title and start or playback label; a show's tap opens it.
 */
@Composable
private fun CreatorProfileShows(
    shows: CreatorProfileStreamShowListUiState.Complete,
    onEvent: (CreatorProfileEvent) -> Unit,
    page: LayoutCoordinates?,
    postsAndProducts: @Composable () -> Unit,
) {
    val live = listOfNotNull((shows as? CreatorProfileStreamShowListUiState.Complete.Live)?.liveShow)
    // The rows in view (indices among the live and upcoming, or the recorded shows) are reported as seen.
    val recentSeen = remember(shows) { mutableStateListOf<Int>() }
    val recordedSeen = remember(shows) { mutableStateListOf<Int>() }
    LaunchedEffect(recentSeen, recordedSeen) {
        snapshotFlow { recentSeen.toList() }.filter { it.isNotEmpty() }
            .collect { onEvent(CreatorProfileEvent.VisibleRecentShowsChanged(it.min()..it.max())) }
    }
    LaunchedEffect(recentSeen, recordedSeen) {
        snapshotFlow { recordedSeen.toList() }.filter { it.isNotEmpty() }
            .collect { onEvent(CreatorProfileEvent.VisibleRecordedShowsChanged(it.min()..it.max())) }
    }
    Column(Modifier.fillMaxWidth()) {
        live.forEachIndexed { i, show -> ShowRow(show, onEvent, page) { if (i !in recentSeen) recentSeen += i } }
        postsAndProducts()
        shows.upcomingShows.forEachIndexed { i, show -> ShowRow(show, onEvent, page) { if (live.size + i !in recentSeen) recentSeen += live.size + i } }
        shows.recordedShows.forEachIndexed { i, show -> ShowRow(show, onEvent, page) { if (i !in recordedSeen) recordedSeen += i } }
    }
}

@Composable
private fun ShowRow(show: FeedShowUiModel, onEvent: (CreatorProfileEvent) -> Unit, page: LayoutCoordinates?, onSeen: () -> Unit) {
    Column(Modifier.fillMaxWidth().trackVisibility(70, 0f, page) { if (it) onSeen() }.clickable { onEvent(CreatorProfileEvent.ShowClicked(show)) }.padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(show.profile.showTitle, style = MaterialTheme.typography.titleMedium)
        val label = when (show) {
            is FeedShowUiModel.Live -> stringResource(R.string.live)
            is FeedShowUiModel.Upcoming -> show.startingDateLabel
            is FeedShowUiModel.Recorded -> stringResource(R.string.on_demand)
            else -> null
        }
        label?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
    }
}
