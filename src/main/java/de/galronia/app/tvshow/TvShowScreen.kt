package de.galronia.app.tvshow

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.Slider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.tvshow.player.PositionChangeHandler
import app.tvshow.player.SeekHandler
import app.tvshow.player.VideoPlayerEventListener
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.compose.bridge.ProductItemCard
import de.galronia.app.R
import de.galronia.app.common.player.model.PlayerFullScreenActivityResultContract
import de.galronia.app.common.player.model.PlayerMediaSource
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.tvshow.model.TvShowScreenUiEvent
import de.galronia.app.tvshow.model.TvShowUiModel
import de.galronia.app.tvshow.model.TvShowUiState
import de.galronia.app.tvshow.model.VideoPlaybackValues

/**
 * A recorded TV show (the composable TvShowFragment calls; its decompiled form,
 * `app/tvshow/player/TvShowContent.kt` and siblings, stays left out): the title bar with back, then
 * the loading, error (icon, message, retry) or complete content: the show's replay playing in the page
 * (its icon opens the full-screen player from the current position), its headline and its products, two a row.
 */
@Composable
fun TvShowScreen(
    uiEventHandler: (TvShowScreenUiEvent) -> Unit,
    tvShowUiState: State<TvShowUiState>,
    playbackState: State<VideoPlaybackValues>,
    tvChannel: TvChannel,
    mediaSource: PlayerMediaSource,
) {
    val uiState = tvShowUiState.value
    Column(Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { uiEventHandler(TvShowScreenUiEvent.NavigateUp) }) {
                Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
            val title = (uiState as? TvShowUiState.WithShowTitle)?.showTitle
                ?: (uiState as? TvShowUiState.Complete)?.tvShowUiModel?.tvShowHeadlineUiModel?.showTitle
            Text(title.orEmpty(), fontWeight = FontWeight.Bold)
        }
        when (uiState) {
            is TvShowUiState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            is TvShowUiState.Error -> Column(
                Modifier.fillMaxSize().padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
            ) {
                Image(painterResource(uiState.iconRes), contentDescription = null)
                Text(stringResource(uiState.messageRes), Modifier.padding(16.dp))
                OutlinedButton(onClick = { uiEventHandler(TvShowScreenUiEvent.Retry) }) {
                    Text(stringResource(R.string.btn_retry))
                }
            }
            is TvShowUiState.Complete -> CompleteContent(
                uiState.tvShowUiModel, playbackState.value, tvChannel, mediaSource, uiEventHandler,
            )
        }
    }
}

@Composable
private fun CompleteContent(
    model: TvShowUiModel,
    playback: VideoPlaybackValues,
    tvChannel: TvChannel,
    mediaSource: PlayerMediaSource,
    onEvent: (TvShowScreenUiEvent) -> Unit,
) {
    val gridState = rememberLazyGridState()
    // The products' tracking: the delegate learns the list, then which rows are on screen.
    LaunchedEffect(model.products) {
        if (model.products.isNotEmpty()) onEvent(TvShowScreenUiEvent.ProductsLoaded)
    }
    // Two grid items come before the products.
    val leadingItems = 2
    LaunchedEffect(gridState) {
        snapshotFlow { gridState.layoutInfo.visibleItemsInfo.map { it.index - leadingItems }.filter { it >= 0 } }
            .collect { visible ->
                if (visible.isNotEmpty()) onEvent(TvShowScreenUiEvent.VisibleItemsChanged(visible.first()..visible.last()))
            }
    }
    LazyVerticalGrid(columns = GridCells.Fixed(2), state = gridState, modifier = Modifier.fillMaxSize()) {
        item(span = { GridItemSpan(maxLineSpan) }) {
            val video = model.video
            if (video != null) {
                VideoItem(video, playback, tvChannel, mediaSource, onEvent)
            }
        }
        item(span = { GridItemSpan(maxLineSpan) }) {
            Column(Modifier.padding(16.dp)) {
                Text(model.tvShowHeadlineUiModel.showTitle, fontWeight = FontWeight.Bold)
                Text(model.tvShowHeadlineUiModel.timeAndPresenterHeadline)
            }
        }
        itemsIndexed(model.products, key = { _, item -> item.sku }) { index, product ->
            ProductItemCard(
                productItemUiModel = product,
                onItemClicked = { onEvent(TvShowScreenUiEvent.ProductItemClicked(it, index)) },
                modifier = Modifier.padding(8.dp),
            )
        }
    }
}

/**
 * The replay in the page (as the decompiled `app/tvshow/player/VideoItemContent`): the player, the full-screen
 * icon (the full-screen player from the current position), then the position, a seek slider and the length.
 * The player's events (start, pause, resume, end, playing state, length) go through VideoPlayerEventListener
 * to the screen's event handler; it is released when the item leaves the page.
 */
@Composable
private fun VideoItem(
    video: TvShowUiModel.Video,
    playback: VideoPlaybackValues,
    tvChannel: TvChannel,
    mediaSource: PlayerMediaSource,
    onEvent: (TvShowScreenUiEvent) -> Unit,
) {
    val context = LocalContext.current
    val isPlaying = remember { mutableStateOf(false) }
    val isBuffering = remember { mutableStateOf(false) }
    val player = remember(video.sourceUrl) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(video.sourceUrl), playback.currentPositionMillis)
            playWhenReady = true
            prepare()
        }
    }
    DisposableEffect(player) {
        val listener = VideoPlayerEventListener(onEvent, isPlaying, player, video, isBuffering)
        player.addListener(listener)
        onDispose {
            player.removeListener(listener)
            player.release()
        }
    }
    Column(Modifier.fillMaxWidth()) {
        AndroidView(
            factory = { PlayerView(it).apply { this.player = player } },
            modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f),
        )
        Icon(
            painterResource(R.drawable.ic_fullscreen_play),
            contentDescription = null,
            modifier = Modifier.align(Alignment.End).padding(horizontal = 16.dp).clickable {
                onEvent(
                    TvShowScreenUiEvent.FullScreen(
                        PlayerFullScreenActivityResultContract.Input.TvShow.Recorded(
                            id = video.id,
                            title = video.title,
                            videoUri = Uri.parse(video.sourceUrl),
                            windowIndex = 0,
                            contentPosition = player.currentPosition,
                            mediaSource = mediaSource,
                            tvChannel = tvChannel,
                        ),
                    ),
                )
            },
        )
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val position = remember { Ref.FloatRef() }
            val seeking = remember { mutableStateOf(false) }
            Text(video.currentPositionLabel, fontSize = 12.sp)
            Slider(
                value = playback.currentPositionMillis.toFloat(),
                onValueChange = PositionChangeHandler(isPlaying, position, onEvent, seeking),
                onValueChangeFinished = SeekHandler(isPlaying, player, position, seeking),
                valueRange = 0f..maxOf(playback.totalDurationMillis, video.totalDurationMillis, 1L).toFloat(),
                modifier = Modifier.weight(1f),
            )
            Text(video.totalDurationLabel, fontSize = 12.sp)
        }
    }
}
