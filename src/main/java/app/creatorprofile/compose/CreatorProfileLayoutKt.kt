/*
 * Renders a creator profile screen as a vertically scrolling column of sections, with a header on
 * top whose background and title fade in once the column is scrolled. The entry composable records
 * the box's layout coordinates and, once the stream list is Complete, hands everything to
 * creatorProfileStreamsContent. That function picks one of three section layouts by the Complete
 * subtype, then appends recorded shows. Products appear in every layout, switching on Loading,
 * Loaded and Error. All user actions leave through the event callbacks rather than changing local
 * state, and a single LazyListState is shared by the product carousel and its impression tracking.
 */
package app.creatorprofile.compose

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.media3.exoplayer.ExoPlayer
import app.R
import app.compose.layout.shimmer
import app.compose.ui.ContinueCancelSheet
import ui.product.list.ProductCarousel
import app.theme.AppColors
import app.theme.AppTypography
import app.ui.ListTrackingItemSetAndRangeProvider
import app.ui.TrackedIndexRange
import app.ui.follow.FollowButtonStyle
import app.ui.follow.FollowStreamerStateButton
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileEvent
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileProductsUiState
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileStreamShowListUiState
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileUiState
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent
import de.galronia.app.zenvivel.feed.post.carousel.compose.PostsCarouselSection
import de.galronia.app.zenvivel.feed.post.model.PostsCarouselUiEvent
import feed.ui.StreamsFeedContent

/**
 * The header is emitted after the scrolling column inside the same BoxWithConstraints, so it is
 * drawn over the top of the content rather than pushing it down. The confirm/cancel sheet is
 * emitted as a sibling after the box and is controlled only by the sheet state's visibility.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun creatorProfileContent(
    creatorProfileUiState: CreatorProfileUiState,
    followUiState: FollowUiState,
    creatorProfileStreamShowListUiState: CreatorProfileStreamShowListUiState,
    productsUiState: CreatorProfileProductsUiState,
    notificationsBottomSheetSate: SheetState,
    windowSizeClass: WindowSizeClass,
    listTrackedIndicesCache: TrackedIndexRange,
    onCreatorProfileEvent: (CreatorProfileEvent) -> Unit,
    onStreamsFeedUiEvent: (StreamsFeedUiEvent) -> Unit,
    onPostsCarouselUiEvent: (PostsCarouselUiEvent) -> Unit,
    playerProvider: (String) -> ExoPlayer,
    modifier: Modifier = Modifier,
    listState: LazyListState
) {
    // Held in remembered state so that the first onGloballyPositioned callback triggers
    // recomposition. It is null until the box has been laid out once, so the first frame can show
    // only the header.
    val layoutCoordinates = remember { mutableStateOf<LayoutCoordinates?>(null) }
    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
            .background(AppColors.pageBackground)
            .onGloballyPositioned { layoutCoordinates.value = it }
    ) {
        // This scroll state is read by the header below, so the header's look depends on how far
        // the column has scrolled.
        val scrollState = rememberScrollState()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
        ) {
            // Stream sections render only once the stream list is Complete and the box has been
            // laid out. Until then the column stays empty and only the header shows.
            val coordinates = layoutCoordinates.value
            // The is-check smart-casts the stream state to Complete, so the stream sections
            // receive the narrowed type and a non-null coordinates value.
            if (creatorProfileStreamShowListUiState is CreatorProfileStreamShowListUiState.Complete && coordinates != null) {
                creatorProfileStreamsContent(
                    streams = creatorProfileStreamShowListUiState,
                    followUiState = followUiState,
                    creatorProfileUiState = creatorProfileUiState,
                    layoutCoordinates = coordinates,
                    windowSizeClass = windowSizeClass,
                    listTrackedIndicesCache = listTrackedIndicesCache,
                    listState = listState,
                    playerProvider = playerProvider,
                    onCreatorProfileEvent = onCreatorProfileEvent,
                    onStreamsFeedUiEvent = onStreamsFeedUiEvent,
                    onPostsCarouselUiEvent = onPostsCarouselUiEvent,
                    productsState = productsUiState
                )
            }
        }
        // isBackgroundOpaque is true for any positive scroll offset, e.g. 1 px scrolled gives true
        // and 0 gives false. The header therefore turns opaque as soon as the user leaves the very
        // top.
        profileHeader(
            state = creatorProfileUiState,
            followState = followUiState,
            isBackgroundOpaque = scrollState.value > 0,
            onFollow = { onCreatorProfileEvent(CreatorProfileEvent.Follow) },
            onBack = { onCreatorProfileEvent(CreatorProfileEvent.Back) },
            modifier = Modifier
        )
    }
    // brandName is null when the profile state is not Complete. Dismiss and confirm are forwarded
    // as events, so whatever hides the sheet lives outside this function.
    if (notificationsBottomSheetSate.isVisible) {
        ContinueCancelSheet(
            brandName = (creatorProfileUiState as? CreatorProfileUiState.Complete)?.name,
            bottomSheetState = notificationsBottomSheetSate,
            onDismiss = { onCreatorProfileEvent(CreatorProfileEvent.Dismiss) },
            onConfirm = { onCreatorProfileEvent(CreatorProfileEvent.Confirm) },
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxSize()
        )
    }
}

/**
 * Both animations follow the one isBackgroundOpaque flag: the background moves between transparent
 * white and the page colour, and the title and follow button fade between alpha 0 and 1.
 */
@Composable
private fun profileHeader(
    state: CreatorProfileUiState,
    followState: FollowUiState,
    isBackgroundOpaque: Boolean,
    onFollow: () -> Unit,
    onBack: () -> Unit,
    modifier: Modifier
) {
    // Animates towards the new target whenever isBackgroundOpaque flips, instead of switching
    // colour abruptly.
    val animatedBackground by animateColorAsState(
        targetValue = if (isBackgroundOpaque) AppColors.pageBackground else AppColors.transparentWhite,
        label = "color"
    )
    // Runs in step with the colour animation, so title opacity and background change together.
    val animatedAlpha by animateFloatAsState(
        targetValue = if (isBackgroundOpaque) 1f else 0f,
        label = "alpha"
    )

    // The background is painted in drawBehind across the full header width, behind the back icon,
    // title and follow button.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .drawBehind { drawRect(animatedBackground) }
    ) {
        // The back button is shown in every profile state, including while loading, so the user
        // can always leave.
        IconButton(
            onClick = onBack,
            modifier = Modifier
                .padding(start = 8.dp)
                .align(Alignment.CenterStart)
        ) {
            Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
        // The title and follow button need the creator name, so they appear only in the Complete
        // state; otherwise the header holds just the back arrow.
        if (state is CreatorProfileUiState.Complete) {
            Text(
                text = state.name,
                modifier = Modifier
                    .alpha(animatedAlpha)
                    .align(Alignment.Center),
                style = MaterialTheme.typography.bodyLarge.copy(
                    color = AppColors.darkInk,
                    fontWeight = FontWeight.Bold
                )
            )
            // The follow button fades in together with the name and is hidden once following.
            if (animatedAlpha > 0f && followState != FollowUiState.Following) {
                // Because of the alpha check, the button is removed rather than merely invisible
                // at alpha 0. At the top of the page it therefore cannot be tapped.
                FollowStreamerStateButton(
                    followUiState = followState,
                    onClick = onFollow,
                    modifier = Modifier
                        .padding(end = 12.dp)
                        .widthIn(min = 60.dp)
                        .alpha(animatedAlpha)
                        .align(Alignment.CenterEnd),
                    style = FollowButtonStyle.Small,
                )
            }
        }
    }
}

/**
 * Shows one product placeholder followed by one recorded-show placeholder, with no layout wrapper
 * of its own, so the caller's layout arranges them.
 */
@Composable
internal fun loadingPlaceholder() {
    ProductPlaceholder()
    RecordedShowPlaceholder()
}

/**
 * Lays out, in order, the post carousel (if any), the products section and the upcoming shows (if
 * any). It serves the Default stream state directly and also follows the live stream in
 * liveSection.
 */
@Suppress("CyclomaticComplexity", "LongParameterList", "LongMethod")
@Composable
private fun feedSection(
    state: CreatorProfileStreamShowListUiState.Complete,
    hasPostCarousel: Boolean,
    onPostsCarouselUiEvent: (PostsCarouselUiEvent) -> Unit,
    playerProvider: (String) -> ExoPlayer,
    windowSizeClass: WindowSizeClass,
    layoutCoordinates: LayoutCoordinates,
    listTrackedIndicesCache: TrackedIndexRange,
    listState: LazyListState,
    productState: CreatorProfileProductsUiState,
    onCreatorProfileEvent: (CreatorProfileEvent) -> Unit,
    creatorProfileUiState: CreatorProfileUiState,
    modifier: Modifier = Modifier
) {
    // hasPostCarousel is computed by the caller from whether the carousel item list is non-empty.
    if (hasPostCarousel) {
        PostsCarouselSection(
            posts = state.postCarouselItems.items,
            windowSizeClass = windowSizeClass,
            modifier = Modifier.padding(top = 24.dp),
            layoutCoordinates = layoutCoordinates,
            onPostsCarouselUiEvent = onPostsCarouselUiEvent,
            playerProvider = playerProvider
        )
    }

    productsSection(
        state = productState,
        listTrackedIndicesCache = listTrackedIndicesCache,
        onCreatorProfileEvent = onCreatorProfileEvent,
        modifier = Modifier.padding(start = 16.dp),
        listState = listState
    )

    // Unlike streamsSection, this layout skips upcoming shows when the list is empty. The brand
    // name falls back to an empty string when the profile is not Complete. This call receives
    // feedSection's modifier, which the shown callers leave at the default.
    if (state.upcomingShows.isNotEmpty()) {
        UpcomingShowsSection(
            streams = state.upcomingShows,
            brandName = (creatorProfileUiState as? CreatorProfileUiState.Complete)?.name ?: "",
            onCreatorProfileEvent = onCreatorProfileEvent,
            modifier = modifier
        )
    }
}

/**
 * Takes the same Complete.Live object twice: once typed as Live to reach liveShow, and once as
 * Complete for feedSection. It renders the live stream first and then the regular feed sections
 * beneath it.
 */
@Composable
private fun liveSection(
    streamsFeedUiState: CreatorProfileStreamShowListUiState.Complete,
    state: CreatorProfileStreamShowListUiState.Complete.Live,
    followUiState: FollowUiState,
    onStreamsFeedUiEvent: (StreamsFeedUiEvent) -> Unit,
    playerProvider: (String) -> ExoPlayer,
    layoutCoordinates: LayoutCoordinates,
    hasPostCarousel: Boolean,
    onPostsCarouselUiEvent: (PostsCarouselUiEvent) -> Unit,
    windowSizeClass: WindowSizeClass,
    listTrackedIndicesCache: TrackedIndexRange,
    listState: LazyListState,
    productState: CreatorProfileProductsUiState,
    onCreatorProfileEvent: (CreatorProfileEvent) -> Unit,
    creatorProfileUiState: CreatorProfileUiState
) {
    // Plays the live show with the shared player provider and layout coordinates, padded 16 dp on
    // every side.
    StreamsFeedContent(
        state = state.liveShow,
        followUiState = followUiState,
        layoutCoordinates = layoutCoordinates,
        onStreamsFeedUiEvent = onStreamsFeedUiEvent,
        playerProvider = playerProvider,
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth()
    )

    feedSection(
        state = streamsFeedUiState,
        hasPostCarousel = hasPostCarousel,
        onPostsCarouselUiEvent = onPostsCarouselUiEvent,
        playerProvider = playerProvider,
        windowSizeClass = windowSizeClass,
        layoutCoordinates = layoutCoordinates,
        listTrackedIndicesCache = listTrackedIndicesCache,
        listState = listState,
        productState = productState,
        onCreatorProfileEvent = onCreatorProfileEvent,
        creatorProfileUiState = creatorProfileUiState
    )
}

/**
 * Renders the products title, subtitle and carousel, and reports which products have been tracked
 * in the list as impressions.
 */
@Suppress("LongParameterList")
@Composable
private fun loadedProductSection(
    textStyle: TextStyle,
    products: CreatorProfileProductsUiState.Loaded,
    onCreatorProfileEvent: (CreatorProfileEvent) -> Unit,
    modifier: Modifier = Modifier,
    listTrackedIndicesCache: TrackedIndexRange,
    listState: LazyListState,
) {
    // With an empty product list nothing is composed, so the tracking provider and resume effect
    // below are never set up either.
    if (products.products.isEmpty()) return
    val items = products.products
    // Only changes to this flag matter: it serves as the trigger for the tracking provider, not as
    // a displayed value.
    val showFakeSocialProof = remember { mutableStateOf(false) }
    // Each set of tracked products the provider hands back is sent as a ProductsImpression event,
    // together with the full Loaded state it came from.
    ListTrackingItemSetAndRangeProvider(
        listState = listState,
        trigger = showFakeSocialProof.value,
        listTrackedIndicesCache = listTrackedIndicesCache,
        items = items,
    ) { trackedProducts ->
        onCreatorProfileEvent(CreatorProfileEvent.ProductsImpression(trackedProducts, products))
    }
    // Flipping the flag on resume restarts visibility tracking.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        // Toggling instead of setting true makes every resume a real change: the first resume goes
        // false to true, the second true to false. The trigger therefore changes on each resume.
        showFakeSocialProof.value = !showFakeSocialProof.value
    }
    // textStyle comes from productsSection as bold bodySmall. The explicit font size, weight and
    // line height passed to each Text override the matching fields of that base style.
    Column(modifier = modifier) {
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.creator_profile_products_title),
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 28.sp,
            style = textStyle,
        )
        Text(
            text = stringResource(R.string.creator_profile_products_subtitle),
            modifier = Modifier.padding(top = 8.dp),
            color = AppColors.mutedText,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 21.sp,
            style = textStyle,
        )
    }
    // Uses the same listState as the tracking provider above, so impressions follow the carousel's
    // actual scroll position. Clicks report both the product and its index.
    ProductCarousel(
        products = items,
        onProductClick = { product, index ->
            onCreatorProfileEvent(CreatorProfileEvent.ProductClick(product, index))
        },
        listState = listState,
        contentPadding = PaddingValues(start = 16.dp)
    )
}

/**
 * Mirrors the loaded layout with shimmering boxes: a 16 dp top gap, a title bar, an 8 dp gap and a
 * shorter subtitle bar (32 dp end padding versus 16), then a row of product placeholders. The bar
 * heights come from dimension resources.
 */
@Composable
private fun productsLoadingPlaceholder(modifier: Modifier) {
    Column(modifier = modifier) {
        Spacer(modifier = Modifier.height(16.dp))
        Box(
            modifier = Modifier
                .padding(end = 16.dp)
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.creator_profile_placeholder_title_height))
                .shimmer()
        )
        Spacer(modifier = Modifier.height(8.dp))
        Box(
            modifier = Modifier
                .padding(end = 32.dp)
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.creator_profile_placeholder_subtitle_height))
                .shimmer()
        )
        productsPlaceholderRow(modifier = Modifier.padding(top = 24.dp))
    }
}

@Composable
private fun productsPlaceholderRow(modifier: Modifier) {
    // Shows a fixed count of three product placeholders spaced 8 dp apart, whatever the real
    // product count will be.
    LazyRow(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items(3) { ProductPlaceholder() }
    }
}

/**
 * Chooses the products UI from the three product states; the when has no else branch.
 */
@Composable
internal fun productsSection(
    state: CreatorProfileProductsUiState,
    listTrackedIndicesCache: TrackedIndexRange,
    onCreatorProfileEvent: (CreatorProfileEvent) -> Unit,
    modifier: Modifier = Modifier,
    listState: LazyListState,
) {
    when (state) {
        // On error an empty Spacer is composed, so the section takes up no visible space and no
        // error message is shown.
        CreatorProfileProductsUiState.Error -> Spacer(modifier = Modifier)
        is CreatorProfileProductsUiState.Loaded -> loadedProductSection(
            textStyle = AppTypography.bodySmall.copy(fontWeight = FontWeight.Bold),
            products = state,
            onCreatorProfileEvent = onCreatorProfileEvent,
            modifier = modifier,
            listTrackedIndicesCache = listTrackedIndicesCache,
            listState = listState
        )
        // While loading, the shimmer placeholder receives the caller's modifier, so it keeps the
        // same start padding as the loaded section.
        CreatorProfileProductsUiState.Loading -> productsLoadingPlaceholder(modifier = modifier)
    }
}

/**
 * The layout for UpcomingIn24Hours puts upcoming shows first, then the post carousel (if any),
 * then products. This order differs from feedSection, where upcoming shows come last.
 */
@Composable
private fun streamsSection(
    state: CreatorProfileStreamShowListUiState.Complete,
    creatorProfileUiState: CreatorProfileUiState,
    onCreatorProfileEvent: (CreatorProfileEvent) -> Unit,
    hasPostCarousel: Boolean,
    onPostsCarouselUiEvent: (PostsCarouselUiEvent) -> Unit,
    playerProvider: (String) -> ExoPlayer,
    windowSizeClass: WindowSizeClass,
    layoutCoordinates: LayoutCoordinates,
    listTrackedIndicesCache: TrackedIndexRange,
    listState: LazyListState,
    productState: CreatorProfileProductsUiState,
) {
    // Unlike feedSection, this call is not guarded by an emptiness check, so UpcomingShowsSection
    // receives the list even when it is empty.
    UpcomingShowsSection(
        streams = state.upcomingShows,
        brandName = (creatorProfileUiState as? CreatorProfileUiState.Complete)?.name ?: "",
        onCreatorProfileEvent = onCreatorProfileEvent,
        modifier = Modifier
    )
    if (hasPostCarousel) {
        PostsCarouselSection(
            posts = state.postCarouselItems.items,
            windowSizeClass = windowSizeClass,
            modifier = Modifier.padding(top = 24.dp),
            layoutCoordinates = layoutCoordinates,
            onPostsCarouselUiEvent = onPostsCarouselUiEvent,
            playerProvider = playerProvider
        )
    }

    productsSection(
        state = productState,
        listTrackedIndicesCache = listTrackedIndicesCache,
        onCreatorProfileEvent = onCreatorProfileEvent,
        modifier = Modifier.padding(start = 16.dp),
        listState = listState
    )
}

/**
 * Dispatches on the Complete subtype to one of three layouts, then adds the recorded shows below
 * whichever layout was chosen.
 */
@Suppress("LongParameterList")
@Composable
internal fun creatorProfileStreamsContent(
    streams: CreatorProfileStreamShowListUiState.Complete,
    followUiState: FollowUiState,
    creatorProfileUiState: CreatorProfileUiState,
    layoutCoordinates: LayoutCoordinates,
    windowSizeClass: WindowSizeClass,
    listTrackedIndicesCache: TrackedIndexRange,
    listState: LazyListState,
    playerProvider: (String) -> ExoPlayer,
    onCreatorProfileEvent: (CreatorProfileEvent) -> Unit,
    onStreamsFeedUiEvent: (StreamsFeedUiEvent) -> Unit,
    onPostsCarouselUiEvent: (PostsCarouselUiEvent) -> Unit,
    productsState: CreatorProfileProductsUiState,
) {
    // Computed once for all branches; an empty carousel item list yields false, and no branch then
    // shows the post carousel.
    val hasPostCarousel = streams.postCarouselItems.items.isNotEmpty()
    // UpcomingIn24Hours maps to streamsSection, Live to liveSection, and Default to feedSection,
    // which liveSection also reuses beneath the live stream.
    when (streams) {
        is CreatorProfileStreamShowListUiState.Complete.UpcomingIn24Hours -> streamsSection(
            state = streams,
            creatorProfileUiState = creatorProfileUiState,
            onCreatorProfileEvent = onCreatorProfileEvent,
            hasPostCarousel = hasPostCarousel,
            onPostsCarouselUiEvent = onPostsCarouselUiEvent,
            playerProvider = playerProvider,
            windowSizeClass = windowSizeClass,
            layoutCoordinates = layoutCoordinates,
            listTrackedIndicesCache = listTrackedIndicesCache,
            listState = listState,
            productState = productsState
        )

        is CreatorProfileStreamShowListUiState.Complete.Live -> liveSection(
            streamsFeedUiState = streams,
            state = streams,
            followUiState = followUiState,
            onStreamsFeedUiEvent = onStreamsFeedUiEvent,
            playerProvider = playerProvider,
            layoutCoordinates = layoutCoordinates,
            hasPostCarousel = hasPostCarousel,
            onPostsCarouselUiEvent = onPostsCarouselUiEvent,
            windowSizeClass = windowSizeClass,
            listTrackedIndicesCache = listTrackedIndicesCache,
            listState = listState,
            productState = productsState,
            onCreatorProfileEvent = onCreatorProfileEvent,
            creatorProfileUiState = creatorProfileUiState
        )

        is CreatorProfileStreamShowListUiState.Complete.Default -> feedSection(
            state = streams,
            hasPostCarousel = hasPostCarousel,
            onPostsCarouselUiEvent = onPostsCarouselUiEvent,
            playerProvider = playerProvider,
            windowSizeClass = windowSizeClass,
            layoutCoordinates = layoutCoordinates,
            listTrackedIndicesCache = listTrackedIndicesCache,
            listState = listState,
            productState = productsState,
            onCreatorProfileEvent = onCreatorProfileEvent,
            creatorProfileUiState = creatorProfileUiState
        )
    }
    // Recorded shows always come last and are skipped entirely when the list is empty, whatever
    // the Complete subtype.
    if (streams.recordedShows.isNotEmpty()) {
        RecordedShowsSection(
            streams = streams.recordedShows,
            layoutCoordinates = layoutCoordinates,
            onCreatorProfileEvent = onCreatorProfileEvent,
            onStreamsFeedUiEvent = onStreamsFeedUiEvent,
            playerProvider = playerProvider
        )
    }
}
