/*
 * Renders the posts feed screen in Jetpack Compose, choosing among a loading skeleton, an error
 * screen with retry, and a list of posts from PostsUiState. PostsScreenContent dispatches on the
 * state, and PostsScreenBody or PostsScaffold wrap a Scaffold whose top bar collapses as the list
 * scrolls. They pick a compact single-column list or an expanded side-by-side list from the width
 * and height size classes. Each loaded post shows a horizontal media pager of images and videos
 * plus a product carousel; product clicks, visibility, player errors, retries and pagination leave
 * as PostsUiEvent values through onEvent. The list's layout coordinates and the id of the playing
 * video are held as MutableState by the list composable and handed down to every post, so
 * visibility tracking and playback share one reference.
 */
package de.galronia.app.zenvivel.feed.post.compose

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.TopAppBarState
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.zenvivel.R
import de.galronia.app.zenvivel.common.compose.ExoPlayerView
import de.galronia.app.zenvivel.common.model.ExoPlayerEvent
import de.galronia.app.zenvivel.common.model.ExoPlayerState
import de.galronia.app.zenvivel.feed.post.model.PostUiModel
import de.galronia.app.zenvivel.feed.post.model.PostsUiEvent
import de.galronia.app.zenvivel.feed.post.model.PostsUiState
import de.galronia.app.zenvivel.player.model.ExoPlayerPool
import dimens.dpToPx
import app.feed.compose.buildImageUrl
import app.feed.compose.findImageWidth
import coil.compose.AsyncImage
import androidx.compose.ui.layout.ContentScale
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.launch
import seekbar.SeekBarSlots
import ui.product.list.ProductCarousel
import app.ui.compose3.ShimmerBox
import app.theme.AppColors
import visibility.trackVisibility
import visibility.trackVisibilityPercent

/**
 * Horizontal insets used by the expanded layouts when callers pass none; the end inset equals the
 * start inset, 16dp on both sides.
 */
val DefaultStartPadding: Dp = 16.dp
val DefaultEndPadding: Dp = DefaultStartPadding
/**
 * Size of the shimmer tile in LoadingIndicator; height equals width, so the tile is a 150dp
 * square.
 */
val ProductPlaceholderWidth: Dp = 150.dp
val ProductPlaceholderHeight: Dp = ProductPlaceholderWidth

/**
 * Square-cornered outlined button with a 2dp border; it shows only the 16dp back-arrow icon and
 * calls onBack on tap.
 */
@Composable
fun BackButton(onBack: () -> Unit, modifier: Modifier) {
    OutlinedButton(
        onClick = onBack,
        modifier = modifier,
        shape = RectangleShape,
        border = BorderStroke(2.dp, AppColors.Border),
    ) {
        Icon(painter = painterResource(R.drawable.ic_arrow_back), contentDescription = null, modifier = Modifier.size(16.dp))
    }
}

/**
 * Fixed 176dp-wide tappable box. The label is centered and the arrow icon is aligned to the box's
 * end, so both are overlaid in one Box rather than laid out in a Row. The whole box, not just the
 * text, forwards taps to onClick.
 */
@Composable
fun TextWithIconButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .width(176.dp)
            .background(AppColors.Background)
            .clickable { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(R.string.zum_shop),
            color = AppColors.TextPrimary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 16.sp,
        )
        Icon(
            painter = painterResource(R.drawable.ic_arrow_back),
            contentDescription = null,
            modifier = Modifier
                .size(16.dp, 16.dp)
                .align(Alignment.CenterEnd),
        )
    }
}

/**
 * Centers PrimaryButton across the full width with 24dp above and below; the caller's modifier
 * comes before fillMaxWidth and the padding.
 */
@Composable
fun ButtonSection(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 24.dp),
        contentAlignment = Alignment.Center,
    ) {
        PrimaryButton(onClick = onClick)
    }
}

/**
 * Compact single-column layout of one loaded post: media pager, optional page dots, post info, a
 * heading, then the product section, with 16dp horizontal padding and a 48dp gap at the bottom.
 * listCoordinates and playingVideoId come from the enclosing list and pass through unchanged, so
 * visibility is judged against the list bounds and all posts share one playing-video slot.
 */
@Composable
fun CompactLoadedPost(
    postId: String,
    listCoordinates: MutableState<LayoutCoordinates?>,
    post: PostUiModel.Loaded,
    widthSizeClass: Int,
    onEvent: (PostsUiEvent) -> Unit,
    playingVideoId: MutableState<Long?>,
    formattedPositionProvider: (Long) -> String,
    refreshing: Boolean,
    modifier: Modifier = Modifier,
) {
    val productsUiState = post.productsUiState
    // Maps a player callback to a PlayerError for this post; because of the cast, only
    // ExoPlayerEvent.Error values may be passed to this callback.
    val onPlayerEvent: (ExoPlayerEvent) -> Unit = { event -> onEvent(PostsUiEvent.PlayerError(post.postId, (event as ExoPlayerEvent.Error).error)) }
    // Written by the carousel's visibility tracker below and remembered per post item, so it
    // starts false each time the item enters composition.
    var productsVisible by remember { mutableStateOf(false) }
    // The effect exists only while products are both loaded and visible. Keyed on Unit, it fires
    // once on entering composition; visibility going false removes it and going true again re-adds
    // it, so each time the carousel becomes visible one event is sent.
    if (productsVisible && productsUiState is PostUiModel.Loaded.ProductsUiState.WithProducts) {
        LaunchedEffect(Unit) {
            // Only non-null product keys are reported: with three products of which one has no
            // key, the list holds two entries.
            onEvent(PostsUiEvent.OnProductsVisibilityChanged(postId, post.postAndCreatorTrackingInfoKey, ArrayList(productsUiState.productItemUiModels.mapNotNull { it.productKey })))
        }
    }
    Column(modifier = modifier.padding(horizontal = 16.dp)) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // An empty media list gives a pager with zero pages; the same count also decides
            // whether page dots are drawn.
            val mediaCount = post.postMediaUiModels.size
            val pagerState = rememberPagerState(pageCount = { mediaCount })
            // The width hint 568dp × 0.5625 is about 319.5dp, the width of a 9:16 frame 568dp
            // tall. It is converted to pixels so the pager can choose an image size, and the same
            // 0.5625 ratio is applied to the pager's own bounds.
            HorizontalProductUiMediaPager(
                postId = post.postId,
                mediaItems = post.postMediaUiModels,
                refreshing = refreshing,
                pagerState = pagerState,
                widthSizeClass = widthSizeClass,
                mediaWidthPx = dpToPx(568.dp * 0.5625f),
                playingVideoId = playingVideoId,
                listCoordinates = listCoordinates,
                onPlayerEvent = onPlayerEvent,
                formattedPositionProvider = formattedPositionProvider,
                modifier = Modifier
                    .fillMaxSize()
                    .aspectRatio(0.5625f)
                    .height(568.dp),
            )
            // Dots appear only for two or more media; a single image or video shows none.
            if (mediaCount > 1) {
                PagerIndicator(
                    pagerState = pagerState,
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth()
                        .padding(vertical = 16.dp),
                )
            }
            Spacer(modifier = Modifier.height(32.dp))
            // PostInfo gets the same onEvent, so its interactions reach the same handler as
            // product clicks.
            PostInfo(post.postInfo, onEvent, Modifier.background(AppColors.Background))
        }
        Spacer(modifier = Modifier.height(32.dp))
        NoPostsText()
        Spacer(modifier = Modifier.height(8.dp))
        // Covers every product state: products render a carousel, loading shows one shimmer tile,
        // and empty or error leave a zero-size spacer so the section collapses.
        when (productsUiState) {
            is PostUiModel.Loaded.ProductsUiState.WithProducts -> {
                // The click handler ignores the carousel index and sends SKU, post id, creator id,
                // product key and tracking key, so the event carries the product's own data rather
                // than its position.
                ProductCarousel(
                    productsUiState.productItemUiModels,
                    { index, product: ProductItemUiModel -> onEvent(PostsUiEvent.OnProductClicked(product.sku, post.postId, post.postInfo.creatorId, product.productKey, post.postAndCreatorTrackingInfoKey)) },
                    modifier = Modifier.trackVisibilityPercent(75, listCoordinates.value) { isVisible ->
                        productsVisible = isVisible
                    },
                    contentPadding = PaddingValues(0.dp),
                )
            }

            PostUiModel.Loaded.ProductsUiState.WithoutProducts.Loading -> {
                LoadingIndicator()
            }

            PostUiModel.Loaded.ProductsUiState.WithoutProducts.Empty,
            PostUiModel.Loaded.ProductsUiState.WithoutProducts.Error -> {
                Spacer(modifier = Modifier)
            }
        }
        Spacer(modifier = Modifier.height(48.dp))
    }
}

/**
 * Skeleton for the compact post: a 568dp shimmer for the media, a post-info placeholder, a
 * 250×32dp shimmer for the heading and a product shimmer, separated by 32, 32, 24 and 48dp gaps.
 */
@Composable
fun PostLoadingPlaceholder(modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ShimmerBox(
                Modifier
                    .fillMaxWidth()
                    .height(568.dp)
            )
            Spacer(modifier = Modifier.height(32.dp))
            PostInfoPlaceholder(Modifier.background(AppColors.Background))
        }
        Spacer(modifier = Modifier.height(32.dp))
        ShimmerBox(
            Modifier
                .width(250.dp)
                .height(32.dp)
        )
        Spacer(modifier = Modifier.height(24.dp))
        LoadingIndicator()
        Spacer(modifier = Modifier.height(48.dp))
    }
}

/**
 * Compact loading state: one placeholder item in a LazyColumn that uses the screen's
 * LazyListState, the same object the loaded list later receives.
 */
@Composable
fun LoadingPostList(lazyListState: LazyListState, modifier: Modifier) {
    LazyColumn(
        modifier = modifier.padding(horizontal = 16.dp),
        state = lazyListState,
    ) {
        item { PostLoadingPlaceholder() }
    }
}

/**
 * Compact list of posts. It owns listCoordinates, refreshed on every global layout pass of the
 * LazyColumn, and playingVideoId, both remembered for the list's lifetime and passed to each item.
 */
@Composable
fun WithPostsList(
    posts: PostsUiState.WithPosts,
    listState: LazyListState,
    widthSizeClass: Int,
    onEvent: (PostsUiEvent) -> Unit,
    formattedPositionProvider: (Long) -> String,
    modifier: Modifier,
    refreshing: Boolean,
) {
    val scope = rememberCoroutineScope()
    val listCoordinates = remember { mutableStateOf<LayoutCoordinates?>(null) }
    val playingVideoId = remember { mutableStateOf<Long?>(null) }
    LazyColumn(
        modifier = modifier.onGloballyPositioned { listCoordinates.value = it },
        state = listState,
    ) {
        // Only PostUiModel.Loaded gets real content; any other model shows PostLoadingPlaceholder
        // in its slot.
        items(posts.postUiModels) { post ->
            if (post is PostUiModel.Loaded) {
                CompactLoadedPost(
                    postId = post.postId,
                    listCoordinates = listCoordinates,
                    post = post,
                    widthSizeClass = widthSizeClass,
                    onEvent = onEvent,
                    playingVideoId = playingVideoId,
                    formattedPositionProvider = formattedPositionProvider,
                    refreshing = refreshing,
                )
            } else {
                PostLoadingPlaceholder()
            }
        }
    }
}

/**
 * White 12sp label indented 16dp from the start; the caller's modifier comes before that padding.
 */
@Composable
fun SectionTitle(title: String, modifier: Modifier = Modifier) {
    Text(
        text = title,
        modifier = modifier.padding(start = 16.dp),
        color = Color.White,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 12.sp,
    )
}

/**
 * Like ButtonSection, but with caller-chosen start and end insets applied inside the 24dp vertical
 * padding, so the button centers within the inset area.
 */
@Composable
fun ActionRow(endPadding: Dp, startPadding: Dp, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 24.dp)
            .padding(start = startPadding, end = endPadding),
        contentAlignment = Alignment.Center,
    ) {
        PrimaryButton(onClick = onClick)
    }
}

/**
 * Expanded two-column layout of one loaded post: a fixed 320×568dp media column, then, 16dp to the
 * right, post info, heading and products. Visibility and playback state come from the list as in
 * the compact layout. The video here needs threshold 75 with offset 0.18 instead of the pager's
 * defaults of 40 and 0.
 */
@Composable
fun ExpandedLoadedPost(
    postId: String,
    startPadding: Dp,
    listCoordinates: MutableState<LayoutCoordinates?>,
    post: PostUiModel.Loaded,
    widthSizeClass: Int,
    playingVideoId: MutableState<Long?>,
    formattedPositionProvider: (Long) -> String,
    onEvent: (PostsUiEvent) -> Unit,
    endPadding: Dp,
    modifier: Modifier = Modifier,
    refreshing: Boolean,
) {
    val productsUiState = post.productsUiState
    var productsVisible by remember { mutableStateOf(false) }
    // Same PlayerError mapping and Error-only cast as in the compact post.
    val onPlayerEvent: (ExoPlayerEvent) -> Unit = { event -> onEvent(PostsUiEvent.PlayerError(post.postId, (event as ExoPlayerEvent.Error).error)) }
    // Sends one product visibility event on each change of productsVisible from false to true, as
    // in the compact post.
    if (productsVisible && productsUiState is PostUiModel.Loaded.ProductsUiState.WithProducts) {
        LaunchedEffect(Unit) {
            onEvent(PostsUiEvent.OnProductsVisibilityChanged(postId, post.postAndCreatorTrackingInfoKey, ArrayList(productsUiState.productItemUiModels.mapNotNull { it.productKey })))
        }
    }
    Row(
        modifier = modifier.padding(start = startPadding),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        Column {
            val mediaCount = post.postMediaUiModels.size
            val pagerState = rememberPagerState(pageCount = { mediaCount })
            // The width hint is the 320dp column width in pixels, since this column has a fixed
            // width rather than a ratio.
            HorizontalProductUiMediaPager(
                postId = post.postId,
                mediaItems = post.postMediaUiModels,
                refreshing = refreshing,
                pagerState = pagerState,
                widthSizeClass = widthSizeClass,
                mediaWidthPx = dpToPx(320.dp),
                playingVideoId = playingVideoId,
                listCoordinates = listCoordinates,
                onPlayerEvent = onPlayerEvent,
                formattedPositionProvider = formattedPositionProvider,
                modifier = Modifier
                    .width(320.dp)
                    .height(568.dp),
                visibilityThreshold = 75,
                visibilityOffset = 0.18f,
            )
            // Dots are limited to the 320dp column width, so they center under the media rather
            // than across the row.
            if (mediaCount > 1) {
                PagerIndicator(
                    pagerState = pagerState,
                    modifier = Modifier
                        .wrapContentHeight()
                        .width(320.dp)
                        .padding(vertical = 16.dp),
                )
            }
        }
        Spacer(modifier = Modifier.width(16.dp))
        Column(
            modifier = Modifier.background(AppColors.Background),
            verticalArrangement = Arrangement.Center,
        ) {
            // Only PostInfo receives the end inset; the heading and products below reach the
            // column's edge.
            PostInfo(
                post.postInfo,
                onEvent,
                Modifier
                    .background(AppColors.Background)
                    .padding(end = endPadding),
            )
            Spacer(modifier = Modifier.height(32.dp))
            NoPostsText()
            when (productsUiState) {
                is PostUiModel.Loaded.ProductsUiState.WithProducts -> {
                    // Visibility here uses trackVisibility with threshold 75 and offset 0, not the
                    // percent variant of the compact layout.
                    ProductCarousel(
                        productsUiState.productItemUiModels,
                        { index, product: ProductItemUiModel -> onEvent(PostsUiEvent.OnProductClicked(product.sku, post.postId, post.postInfo.creatorId, product.productKey, post.postAndCreatorTrackingInfoKey)) },
                        modifier = Modifier.trackVisibility(75, 0f, listCoordinates.value) { isVisible ->
                            productsVisible = isVisible
                        },
                        contentPadding = PaddingValues(0.dp),
                    )
                }

                PostUiModel.Loaded.ProductsUiState.WithoutProducts.Loading -> {
                    LoadingIndicator()
                }

                PostUiModel.Loaded.ProductsUiState.WithoutProducts.Empty,
                PostUiModel.Loaded.ProductsUiState.WithoutProducts.Error -> {
                    Spacer(modifier = Modifier)
                }
            }
        }
    }
}

/**
 * Skeleton for ExpandedLoadedPost with the same 320×568dp media box, 16dp gap and right column of
 * info, heading and product placeholders.
 */
@Composable
fun ExpandedPostPlaceholder(endPadding: Dp, startPadding: Dp, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.padding(start = startPadding),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        ShimmerBox(
            Modifier
                .width(320.dp)
                .height(568.dp)
        )
        Spacer(modifier = Modifier.width(16.dp))
        Column(
            modifier = Modifier.background(AppColors.Background),
            verticalArrangement = Arrangement.Center,
        ) {
            PostInfoPlaceholder(
                Modifier
                    .background(AppColors.Background)
                    .padding(end = endPadding)
            )
            Spacer(modifier = Modifier.height(32.dp))
            ShimmerBox(
                Modifier
                    .width(250.dp)
                    .height(32.dp)
            )
            Spacer(modifier = Modifier.height(24.dp))
            LoadingIndicator()
        }
    }
}

/**
 * Expanded loading state: one placeholder in a LazyColumn with 64dp item spacing, using the shared
 * LazyListState and 16dp insets unless others are given.
 */
@Composable
fun ExpandedLoadingPostList(
    lazyListState: LazyListState,
    modifier: Modifier,
    startPadding: Dp = DefaultStartPadding,
    endPadding: Dp = DefaultEndPadding,
) {
    LazyColumn(
        modifier = modifier.background(AppColors.Background),
        state = lazyListState,
        verticalArrangement = Arrangement.spacedBy(64.dp),
    ) {
        item { ExpandedPostPlaceholder(endPadding = endPadding, startPadding = startPadding) }
    }
}

/**
 * Expanded counterpart of WithPostsList, with the same ownership of listCoordinates and
 * playingVideoId. Items are ExpandedLoadedPost rows spaced 64dp apart on the app background, and
 * the start and end insets go to every item and placeholder.
 */
@Composable
fun PostsFeedList(
    posts: PostsUiState.WithPosts,
    listState: LazyListState,
    widthSizeClass: Int,
    onEvent: (PostsUiEvent) -> Unit,
    formattedPositionProvider: (Long) -> String,
    modifier: Modifier,
    startPadding: Dp = DefaultStartPadding,
    endPadding: Dp = DefaultEndPadding,
    refreshing: Boolean,
) {
    val scope = rememberCoroutineScope()
    val listCoordinates = remember { mutableStateOf<LayoutCoordinates?>(null) }
    val playingVideoId = remember { mutableStateOf<Long?>(null) }
    LazyColumn(
        modifier = modifier
            .background(AppColors.Background)
            .onGloballyPositioned { listCoordinates.value = it },
        state = listState,
        verticalArrangement = Arrangement.spacedBy(64.dp),
    ) {
        items(posts.postUiModels) { post ->
            if (post is PostUiModel.Loaded) {
                ExpandedLoadedPost(
                    postId = post.postId,
                    startPadding = startPadding,
                    listCoordinates = listCoordinates,
                    post = post,
                    widthSizeClass = widthSizeClass,
                    playingVideoId = playingVideoId,
                    formattedPositionProvider = formattedPositionProvider,
                    onEvent = onEvent,
                    endPadding = endPadding,
                    refreshing = refreshing,
                )
            } else {
                ExpandedPostPlaceholder(endPadding = endPadding, startPadding = startPadding)
            }
        }
    }
}

/**
 * Swipeable pager of one post's media. Each page renders a video player or a cropped image. The
 * pixel width hint becomes an image size that is used for image URLs and for video thumbnails.
 * Visibility threshold and offset reach only video pages.
 */
@Composable
fun HorizontalProductUiMediaPager(
    postId: String,
    mediaItems: ImmutableList<PostUiModel.Loaded.PostMediaUiModel>,
    refreshing: Boolean,
    pagerState: PagerState,
    widthSizeClass: Int,
    mediaWidthPx: Int,
    playingVideoId: MutableState<Long?>,
    listCoordinates: MutableState<LayoutCoordinates?>,
    onPlayerEvent: (ExoPlayerEvent) -> Unit,
    formattedPositionProvider: (Long) -> String,
    modifier: Modifier,
    mediaPadding: Dp = 45.dp,
    visibilityThreshold: Int = 40,
    visibilityOffset: Float = 0f,
) {
    val thumbnailListState = rememberLazyListState()
    LaunchedEffect(pagerState.currentPage) {
        val currentPage = pagerState.currentPage
        val visibleItemsCount = thumbnailListState.layoutInfo.visibleItemsInfo.size
        val lastVisibleItem = thumbnailListState.layoutInfo.visibleItemsInfo.lastOrNull() ?: return@LaunchedEffect
        val lastVisibleIndex = lastVisibleItem.index
        val firstVisibleIndex = thumbnailListState.firstVisibleItemIndex
        if (currentPage > lastVisibleIndex - 1) {
            thumbnailListState.animateScrollToItem(currentPage - visibleItemsCount + 2, 0)
        } else if (currentPage <= firstVisibleIndex + 1) {
            thumbnailListState.animateScrollToItem((currentPage - 1).coerceAtLeast(0), 0)
        }
    }
    // Recomputed only when mediaWidthPx changes, so recompositions of the pager reuse the earlier
    // size.
    val imageSize = remember(mediaWidthPx) { findImageWidth(mediaWidthPx) }
    // Pages index mediaItems directly, so the pager's page count must not exceed the list size;
    // both callers here derive the count from that same list.
    HorizontalPager(state = pagerState, modifier = modifier) { page ->
        val media = mediaItems[page]
        // Media that is neither Video nor Image renders nothing on its page.
        if (media is PostUiModel.Loaded.PostMediaUiModel.Video) {
            // refreshing is passed as autoPlay, which sets the video's initial play state.
            VideoMediaItem(
                video = media,
                autoPlay = refreshing,
                postId = postId,
                visibilityThreshold = visibilityThreshold,
                visibilityOffset = visibilityOffset,
                widthSizeClass = widthSizeClass,
                imageSize = imageSize,
                playingVideoId = playingVideoId,
                listCoordinates = listCoordinates,
                onPlayerEvent = onPlayerEvent,
                formattedPositionProvider = formattedPositionProvider,
                modifier = modifier,
            )
        } else if (media is PostUiModel.Loaded.PostMediaUiModel.Image) {
            // Images load from a URL built for the computed image size and are cropped to fill the
            // page.
            AsyncImage(model = buildImageUrl(imageSize, media.url), contentDescription = null, modifier = modifier, contentScale = ContentScale.Crop)
        }
    }
}

/**
 * One dot per page: the current page's dot is 8dp in the active color, the others 6dp and
 * inactive. Tapping a dot animates the pager to that page in a scope tied to this composable, so
 * the animation is cancelled if the indicator leaves composition.
 */
@Composable
fun PagerIndicator(pagerState: PagerState, modifier: Modifier) {
    val scope = rememberCoroutineScope()
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        repeat(pagerState.pageCount) { page ->
            val (color, size) = if (pagerState.currentPage == page) {
                Pair(AppColors.IndicatorActive, 8.dp)
            } else {
                Pair(AppColors.IndicatorInactive, 6.dp)
            }
            // Padding comes before clip and size, so each dot keeps 4dp of unclipped space around
            // it and only the dot itself takes taps.
            Box(
                modifier = Modifier
                    .padding(4.dp)
                    .clip(CircleShape)
                    .background(color)
                    .size(size)
                    .clickable { scope.launch { pagerState.animateScrollToPage(page) } }
            )
        }
    }
}

/**
 * Calls onLastItemVisible when the last laid-out item is the list's final item. snapshotFlow emits
 * only when the observed index changes: with 10 items it fires when index 9 first appears, not on
 * every frame while it stays, and scrolling away and back fires again. An empty list yields null,
 * which is filtered out. Keyed on the state alone, the effect keeps the callback from its first
 * launch.
 */
@Composable
fun LastItemVisibleLaunchedEffect(lazyListState: LazyListState, onLastItemVisible: () -> Unit) {
    LaunchedEffect(lazyListState) {
        // totalItemsCount is read in the filter, outside the snapshot block, so a list that grows
        // while the last visible index stays the same does not trigger a new check.
        snapshotFlow { lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
            .filterNot { it == null }
            .filter { it == lazyListState.layoutInfo.totalItemsCount - 1 }
            .collect { onLastItemVisible() }
    }
}

/**
 * Loading-state screen with the same Scaffold, collapsing top bar and snackbar host as the loaded
 * screen, holding a single placeholder list chosen by the same size-class rule as PostsScreenBody.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PostsScaffold(
    onEvent: (PostsUiEvent) -> Unit,
    widthSizeClass: Int,
    heightSizeClass: Int,
    lazyListState: LazyListState,
    scrollBehavior: TopAppBarScrollBehavior,
    snackbarHostState: SnackbarHostState,
    modifier: Modifier,
) {
    Scaffold(
        modifier = modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = { PostsTopBar(onEvent, scrollBehavior) },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
    ) { innerPadding ->
        if (widthSizeClass == 0 || heightSizeClass == 0) {
            // Size class 0 in either dimension selects the compact list; for example, width 2 with
            // height 0 still gets the compact placeholder.
            LoadingPostList(lazyListState, Modifier.padding(innerPadding))
        } else {
            ExpandedLoadingPostList(lazyListState, Modifier.padding(innerPadding))
        }
    }
}

/**
 * Product-row placeholder: a full-width LazyRow with 8dp spacing that holds one square shimmer
 * tile.
 */
@Composable
fun LoadingIndicator() {
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Absolute.spacedBy(8.dp),
    ) {
        item {
            ShimmerBox(Modifier.size(ProductPlaceholderWidth, ProductPlaceholderHeight))
        }
    }
}

/**
 * Toggles the shared play flag on tap. The play icon shows only while paused; while playing, the
 * 46dp button keeps its place and stays tappable but draws nothing.
 */
@Composable
fun VideoFloatingButton(state: ExoPlayerState) {
    IconButton(
        onClick = { state.isPlaying.value = !state.isPlaying.value },
        modifier = Modifier.size(46.dp),
    ) {
        if (!state.isPlaying.value) {
            Icon(imageVector = Icons.Filled.PlayArrow, contentDescription = null)
        }
    }
}

/**
 * Video page of the media pager. It chooses a stream URL by size class, gets an ExoPlayer from a
 * pool created for this item, and hands player, state and visibility inputs to ExoPlayerView, with
 * the play/pause button and progress bar as seek-bar slots. The player goes back to the pool when
 * the item leaves composition.
 */
@Composable
fun VideoMediaItem(
    video: PostUiModel.Loaded.PostMediaUiModel.Video,
    autoPlay: Boolean,
    postId: String,
    visibilityThreshold: Int,
    visibilityOffset: Float,
    widthSizeClass: Int,
    imageSize: Int,
    playingVideoId: MutableState<Long?>,
    listCoordinates: MutableState<LayoutCoordinates?>,
    onPlayerEvent: (ExoPlayerEvent) -> Unit,
    formattedPositionProvider: (Long) -> String,
    modifier: Modifier,
) {
    // Size classes 0, 1 and 2 map to the collapsed, medium and expanded URLs; any other value
    // falls back to the plain url.
    val url = when (widthSizeClass) {
        0 -> video.urlCollapsed
        2 -> video.urlExpanded
        1 -> video.urlMedium
        else -> video.url
    }
    val context: Context = LocalContext.current
    // Remembered without keys, so each VideoMediaItem keeps its own pool for as long as it stays
    // in composition.
    val pool = remember { ExoPlayerPool(context) }
    // Remembering the lambda keeps one function instance across recompositions, so ExoPlayerView
    // does not receive a new getPlayer each time.
    val getPlayer: (String) -> ExoPlayer = remember { { playerUrl -> pool.acquirePlayer(playerUrl) } }
    // Built once, so a formattedPositionProvider passed in a later recomposition does not reach
    // the progress bar.
    val dependencies = remember { VideoPlayerDependencies(getPlayer, formattedPositionProvider) }
    // Created once per composition slot, so later recompositions keep the same id and url. autoPlay
    // sets only the starting play state; later changes of it leave the user's play or pause as is.
    val state = remember { ExoPlayerState(Player.STATE_IDLE, url).apply { isPlaying.value = autoPlay } }
    // Reading seekPosition here subscribes this item to it, so each change of the seek position
    // recomposes the call with the new value.
    ExoPlayerView(
        url,
        buildImageUrl(imageSize, video.thumbnailUrl),
        postId,
        state.seekPosition.value.toLong(),
        playingVideoId,
        dependencies.getPlayer,
        onPlayerEvent,
        state,
        listCoordinates,
        visibilityThreshold,
        visibilityOffset,
        modifier,
        SeekBarSlots(
            { VideoFloatingButton(state) },
            { VideoProgress(dependencies, state) },
        ),
        autoPlay,
    )
    // Keyed on Unit, the release runs once when the item leaves composition, using the url
    // captured at the first composition.
    DisposableEffect(Unit) {
        onDispose { pool.releasePlayer(url) }
    }
}

/**
 * Full-size error screen: icon and message centered with 44dp side padding, and the retry button
 * pinned to the bottom center 64dp above the edge.
 */
@Composable
fun ErrorContent(message: String, onRetry: () -> Unit, modifier: Modifier) {
    Box(modifier = modifier.background(AppColors.Background)) {
        Column(
            modifier = Modifier
                .padding(horizontal = 44.dp)
                .align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_error_unknown),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = AppColors.TextPrimary,
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = message,
                modifier = Modifier.padding(horizontal = 24.dp),
                color = AppColors.TextPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp,
            )
        }
        PrimaryButton(
            onClick = onRetry,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(horizontal = 24.dp)
                .padding(bottom = 64.dp),
        )
    }
}

/**
 * Picks the screen from PostsUiState. The top bar state and enter-always scroll behavior are
 * created here, above the branches, so the collapse offset survives a switch between loading and
 * loaded. The error branch has no Scaffold, top bar or snackbar host, and it uses fillMaxSize
 * instead of the caller's modifier.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PostsScreenContent(
    widthSizeClass: Int,
    heightSizeClass: Int,
    postsUiEvent: (PostsUiEvent) -> Unit,
    postsUiState: PostsUiState,
    lazyListState: LazyListState,
    snackbarHostState: SnackbarHostState,
    formattedPositionProvider: (Long) -> String,
    modifier: Modifier,
    refreshing: Boolean,
) {
    val profileTopBarState = rememberTopAppBarState()
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(profileTopBarState)
    when (postsUiState) {
        is PostsUiState.WithPosts -> {
            PostsScreenBody(
                posts = postsUiState,
                onEvent = postsUiEvent,
                widthSizeClass = widthSizeClass,
                heightSizeClass = heightSizeClass,
                lazyListState = lazyListState,
                topBarState = profileTopBarState,
                scrollBehavior = scrollBehavior,
                snackbarHostState = snackbarHostState,
                formattedPositionProvider = formattedPositionProvider,
                modifier = modifier,
                refreshing = refreshing,
            )
        }

        is PostsUiState.Error -> {
            ErrorContent(
                message = stringResource(postsUiState.messageRes),
                onRetry = { postsUiEvent(PostsUiEvent.OnRetryClicked) },
                modifier = Modifier.fillMaxSize(),
            )
        }

        PostsUiState.Loading -> {
            PostsScaffold(
                onEvent = postsUiEvent,
                widthSizeClass = widthSizeClass,
                heightSizeClass = heightSizeClass,
                lazyListState = lazyListState,
                scrollBehavior = scrollBehavior,
                snackbarHostState = snackbarHostState,
                modifier = modifier,
            )
        }
    }
}

/**
 * Bold 18sp heading from a string resource, shown above each post's product section.
 */
@Composable
fun NoPostsText(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(R.string.insta_style_feed),
        modifier = modifier,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 21.sp,
    )
}

/**
 * Shared button: at least 48dp tall and 200dp wide, square, with a transparent fill, a 2dp border
 * and only a refresh icon; the minimum sizes apply after the caller's modifier.
 */
@Composable
fun PrimaryButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    Button(
        onClick = onClick,
        modifier = modifier
            .heightIn(min = 48.dp)
            .widthIn(min = 200.dp),
        shape = RectangleShape,
        colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
        border = BorderStroke(2.dp, AppColors.Border),
    ) {
        Icon(imageVector = Icons.Filled.Refresh, contentDescription = null)
    }
}

/**
 * Loaded-state screen. Events from the top bar and the lists go through onPostsEvent, which first
 * sets the top bar's height offset to 0 so a collapsed bar expands before the event is forwarded.
 * Pagination is wired only while more pages are available, and the layout switches between compact
 * and expanded lists by size class.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PostsScreenBody(
    posts: PostsUiState.WithPosts,
    onEvent: (PostsUiEvent) -> Unit,
    widthSizeClass: Int,
    heightSizeClass: Int,
    lazyListState: LazyListState,
    topBarState: TopAppBarState,
    scrollBehavior: TopAppBarScrollBehavior,
    snackbarHostState: SnackbarHostState,
    formattedPositionProvider: (Long) -> String,
    modifier: Modifier,
    refreshing: Boolean,
) {
    val onPostsEvent: (PostsUiEvent) -> Unit = { event ->
        topBarState.heightOffset = 0f
        onEvent(event)
    }
    if (posts.isLoadingMoreAvailable) {
        // Uses the raw onEvent, so reaching the end requests more posts without expanding the top
        // bar. When isLoadingMoreAvailable turns false, the effect leaves composition and stops
        // listening.
        LastItemVisibleLaunchedEffect(lazyListState) { onEvent(PostsUiEvent.BottomOfTheListReached) }
    }
    Scaffold(
        modifier = modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = { PostsTopBar(onPostsEvent, scrollBehavior) },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
    ) { innerPadding ->
        if (widthSizeClass == 0 || heightSizeClass == 0) {
            // Compact list when either size class is 0, expanded list otherwise; both get the
            // Scaffold's inner padding, so content sits below the top bar.
            WithPostsList(
                posts = posts,
                listState = lazyListState,
                widthSizeClass = widthSizeClass,
                onEvent = onPostsEvent,
                formattedPositionProvider = formattedPositionProvider,
                modifier = Modifier.padding(innerPadding),
                refreshing = refreshing,
            )
        } else {
            PostsFeedList(
                posts = posts,
                listState = lazyListState,
                widthSizeClass = widthSizeClass,
                onEvent = onPostsEvent,
                formattedPositionProvider = formattedPositionProvider,
                modifier = Modifier.padding(innerPadding),
                refreshing = refreshing,
            )
        }
    }
}
