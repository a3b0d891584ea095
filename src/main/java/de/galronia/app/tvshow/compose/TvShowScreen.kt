package de.galronia.app.tvshow.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import app.tvshow.player.PlayerReleaser
import app.tvshow.player.PlayerViewFactory
import app.tvshow.player.PositionChangeHandler
import app.tvshow.player.SeekHandler
import app.tvshow.player.TvShowContent
import app.tvshow.player.VideoGridContent
import app.tvshow.player.VideoItemContent
import app.tvshow.player.VideoPlayerEventListener
import de.galronia.app.R
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.tvshow.model.TvShowHeadlineUiModel
import de.galronia.app.tvshow.model.TvShowScreenUiEvent
import de.galronia.app.tvshow.model.TvShowUiModel
import de.galronia.app.tvshow.model.TvShowUiState
import kotlin.jvm.internal.Ref
import windowsize.WindowWidth

/**
 * A recorded TV show (the composable TvShowFragment calls; see also the callers of the classes
 * in `app/tvshow/player`): the title bar with back, then TvShowContent,
 * which picks the loading, error or complete content below.
 */
@Composable
fun TvShowScreen(
    uiEventHandler: (TvShowScreenUiEvent) -> Unit,
    tvShowUiState: State<TvShowUiState>,
    tvChannel: TvChannel,
) {
    val uiState = tvShowUiState.value
    // TvShowContent clears both on an error; nothing in the page reads them.
    val selectedVideo = remember { mutableStateOf<Any?>(null) }
    val selectedItem = remember { mutableStateOf<Any?>(null) }
    val widthSizeClass = WindowWidth.of(LocalConfiguration.current).value
    Scaffold(
        topBar = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = { uiEventHandler(TvShowScreenUiEvent.NavigateUp) }) {
                    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
                val title = (uiState as? TvShowUiState.WithShowTitle)?.showTitle
                    ?: (uiState as? TvShowUiState.Complete)?.tvShowUiModel?.tvShowHeadlineUiModel?.showTitle
                Text(title.orEmpty(), fontWeight = FontWeight.Bold)
            }
        },
    ) { padding ->
        TvShowContent(uiState, uiEventHandler, selectedVideo, selectedItem, widthSizeClass, tvChannel).invoke(padding)
    }
}

@Composable
fun loadingContent(modifier: Modifier) {
    Box(modifier, contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

@Composable
fun errorContent(uiState: TvShowUiState.Error, onEvent: (TvShowScreenUiEvent) -> Unit, modifier: Modifier) {
    Column(
        modifier.padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Image(painterResource(uiState.iconRes), contentDescription = null)
        Text(stringResource(uiState.messageRes), Modifier.padding(16.dp))
        OutlinedButton(onClick = { onEvent(TvShowScreenUiEvent.Retry) }) {
            Text(stringResource(R.string.btn_retry))
        }
    }
}

/**
 * The replay, the headline and the products in rows of two (three on a wider window), laid out by
 * VideoGridContent; the products' tracking learns the list, then which products are on screen.
 */
@Composable
fun completeContent(
    video: TvShowUiModel.Video?,
    headline: TvShowHeadlineUiModel,
    widthSizeClass: Int,
    channel: TvChannel?,
    products: List<ProductItemUiModel>,
    selectedVideo: MutableState<Any?>,
    selectedItem: MutableState<Any?>,
    onEvent: (TvShowScreenUiEvent) -> Unit,
    modifier: Modifier,
) {
    val columns = if (widthSizeClass == 0) 2 else 3
    val isPlaying = remember { mutableStateOf(false) }
    val isMuted = remember { mutableStateOf(false) }
    val showControls = remember { mutableStateOf(true) }
    val progress = remember { mutableStateOf(false) }
    val gridState = rememberLazyGridState()
    LaunchedEffect(products) {
        if (products.isNotEmpty()) onEvent(TvShowScreenUiEvent.ProductsLoaded)
    }
    // The header (with a video), a divider, the headline and a divider come before the product rows.
    val leadingItems = if (video != null) 4 else 3
    LaunchedEffect(gridState, columns, products.size) {
        snapshotFlow { gridState.layoutInfo.visibleItemsInfo.map { it.index - leadingItems }.filter { it >= 0 } }
            .collect { rows ->
                if (rows.isNotEmpty()) {
                    onEvent(TvShowScreenUiEvent.VisibleItemsChanged(rows.first() * columns..minOf(rows.last() * columns + columns, products.size) - 1))
                }
            }
    }
    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        modifier = modifier,
        state = gridState,
        content = VideoGridContent(
            { onEvent(TvShowScreenUiEvent.NavigateUp) }, video, products, columns, onEvent, widthSizeClass, channel!!,
            isPlaying, isMuted, showControls, progress, headline,
        ),
    )
}

@Composable
fun TvShowHeadline(headline: TvShowHeadlineUiModel, modifier: Modifier) {
    Column(modifier) {
        Text(headline.showTitle, fontWeight = FontWeight.Bold)
        Text(headline.timeAndPresenterHeadline)
    }
}

/**
 * The replay in the page: PlayerViewFactory builds the view on the page's player (its
 * preview image shows until the replay plays, a spinner while it buffers; the view's controller shows or
 * hides the controls), the
 * player's events go through VideoPlayerEventListener, PlayerReleaser releases it when the header leaves
 * the page; VideoItemContent shows the full-screen icon and the seek slider. On a wide
 * window (layout 2) a back icon sits on the player.
 */
@Composable
fun exoPlayerHeaderView(
    video: TvShowUiModel.Video,
    channel: TvChannel,
    showControls: MutableState<Boolean>,
    progress: MutableState<Boolean>,
    layoutType: Int,
    isPlaying: MutableState<Boolean>,
    isMuted: MutableState<Boolean>,
    onPlayerEvent: (TvShowScreenUiEvent) -> Unit,
    onBackClick: () -> Unit,
    modifier: Modifier,
) {
    val context = LocalContext.current
    val player = remember(video.sourceUrl) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(video.sourceUrl), video.currentPositionMillis)
            playWhenReady = true
            prepare()
        }
    }
    DisposableEffect(player) { PlayerReleaser(player) }
    DisposableEffect(player) {
        val listener = VideoPlayerEventListener(onPlayerEvent, isPlaying, player, video, progress)
        player.addListener(listener)
        onDispose { player.removeListener(listener) }
    }
    LaunchedEffect(player, isMuted.value) { player.volume = if (isMuted.value) 0f else 1f }
    Column {
        Box(modifier) {
            AndroidView(
                factory = PlayerViewFactory(isPlaying, AspectRatioFrameLayout.RESIZE_MODE_FIT, video.previewImageUrl, showControls) { player },
                modifier = Modifier.fillMaxSize(),
            )
            if (progress.value) CircularProgressIndicator(Modifier.align(Alignment.Center))
            if (layoutType == 2) {
                IconButton(onClick = onBackClick, modifier = Modifier.align(Alignment.TopStart)) {
                    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            }
        }
        val position = remember { Ref.FloatRef() }
        AnimatedVisibility(visible = showControls.value) {
            VideoItemContent(
                onPlayerEvent, video, video.currentPositionMillis, 0, channel, video.currentPositionMillis.toFloat(),
                PositionChangeHandler(isPlaying, position, onPlayerEvent, progress),
                SeekHandler(isPlaying, player, position, progress),
            ).invoke(this)
        }
    }
}
