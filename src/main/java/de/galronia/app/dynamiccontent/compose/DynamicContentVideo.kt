package de.galronia.app.dynamiccontent.compose

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.dynamiccontent.compose.ButtonBlock
import app.dynamiccontent.compose.TextBlock
import components.videoBannerSubtitleStyle
import components.videoBannerTitleStyle
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import image.RemoteImage
import placeholder.PlaceholderBox
import app.theme.AppColors

@Composable
fun DynamicContentVideo(
    uiState: DynamicContentElementUiState.Banner.Video,
    onDynamicContentUiEvent: (DynamicContentUiEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Remembered without a key, so the same player survives recomposition and is built once per
    // entry into composition.
    val exoPlayer = remember { ExoPlayer.Builder(context).build() }
    var currentPlaybackState by remember { mutableStateOf(DynamicContentVideoState.LOADING) }

    val banner = uiState.uiModel

    // A new MediaItem is made only when the URL changes. That new instance restarts the
    // LaunchedEffect below, which loads and prepares it.
    val mediaItem = remember(banner.url) {
        MediaItem.fromUri(banner.url)
    }

    val playerListener = object : Player.Listener {
        // The state only moves forward to PLAYING on STATE_READY. Nothing here sets it back, so
        // buffering or errors later keep the video visible.
        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_READY) {
                currentPlaybackState = DynamicContentVideoState.PLAYING
            }
        }
    }

    DisposableEffect(exoPlayer) {
        exoPlayer.addListener(playerListener)
        onDispose {
            exoPlayer.removeListener(playerListener)
        }
    }

    LaunchedEffect(mediaItem) {
        exoPlayer.setMediaItem(mediaItem)
        exoPlayer.prepare()
    }

    // Keyed on Unit so release runs only when this composable leaves composition. A released
    // player cannot be prepared again, so this must not be keyed on anything that changes.
    DisposableEffect(Unit) {
        onDispose {
            exoPlayer.release()
        }
    }

    // Stays IntSize.Zero until the first layout pass, so the text and button blocks first see a
    // zero size.
    var videoSize by remember { mutableStateOf(IntSize.Zero) }

    Box(
        modifier = modifier
            .aspectRatio(16f / 9f)
            .fillMaxWidth()
            .animateContentSize()
            .clickable {
                onDynamicContentUiEvent(DynamicContentUiEvent.OnBannerClicked(uiState))
            }
            .background(Color.Black)
            .onSizeChanged { videoSize = it }
    ) {

        AndroidView(
            factory = { ctx ->
                PlayerView(ctx).apply {
                    player = exoPlayer
                }
            },
            modifier = Modifier
                .aspectRatio(16f / 9f)
                .fillMaxWidth()
                .alpha(if (currentPlaybackState == DynamicContentVideoState.PLAYING) 1f else 0f)
        )

        // Overlay chosen by the position of the state in DynamicContentVideoState
        when (currentPlaybackState.ordinal) {
            0 -> Unit

            1 -> RemoteImage(
                banner.image,
                Modifier
                    .aspectRatio(16f / 9f)
                    .fillMaxWidth()
            )

            2 -> PlaceholderBox(
                Modifier
                    .aspectRatio(16f / 9f)
                    .fillMaxWidth(),
                RectangleShape
            )

            else -> throw NoWhenBranchMatchedException()
        }

        // Box stacks children in call order, so this gradient lies over the video and overlay but
        // under the text and button.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(listOf(Color.Transparent, AppColors.shadowBlack))
                )
        )

        val title = banner.title
        val subtitle = banner.subtitle

        TextBlock(
            title.copy(color = videoBannerTitleStyle.color),
            videoSize,
            Modifier,
            videoBannerTitleStyle
        )

        if (subtitle != null) {
            TextBlock(
                subtitle.copy(color = videoBannerSubtitleStyle.color),
                videoSize,
                Modifier,
                videoBannerSubtitleStyle
            )
        }

        // Button colours from the model are always overridden to white background with primary
        // text.
        ButtonBlock(
            banner.button.copy(backgroundColor = Color.White, textColor = AppColors.textPrimary),
            videoSize,
            {
                onDynamicContentUiEvent(DynamicContentUiEvent.OnBannerButtonClicked(uiState))
            },
            null
        )
    }
}
