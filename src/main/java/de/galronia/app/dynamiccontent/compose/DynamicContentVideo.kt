/*
 * Plays a banner's video in a 16:9 box with ExoPlayer and keeps a placeholder picture over it
 * until the player first reports it is ready, after which the player view is shown. One remembered
 * player gets the media item built from the banner URL. A listener moves the shared playback state
 * to PLAYING, and the player is released when the composable leaves composition. Over the video
 * sit a dark bottom gradient, the title, the optional subtitle and a button, each laid out against
 * the box's measured size passed as a packed Long. Taps on the box and on the button send the same
 * click event.
 */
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
import androidx.compose.ui.layout.ContentScale
import app.compose.layout.shimmerModifier
import app.dynamiccontent.compose.renderButton
import app.dynamiccontent.compose.renderText
import coil.compose.AsyncImage
import components.videoBannerSubtitleStyle
import components.videoBannerTitleStyle
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentUiEvent
import de.galronia.app.dynamiccontent.model.subcomponent.ButtonUiModel
import de.galronia.app.dynamiccontent.model.subcomponent.TextUiModel
import app.theme.AppColors

@Composable
fun DynamicContentVideo(
    uiState: DynamicContentElementUiState.Banner.Video,
    onDynamicContentUiEvent: (DynamicContentUiEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Remembered without keys, so one player lives as long as this composable stays in
    // composition; the release effect below is what frees it.
    val exoPlayer = remember { ExoPlayer.Builder(context).build() }
    // Starts at LOADING so the placeholder shows first; only the listener changes it, and only to
    // PLAYING, so nothing here sets it back to LOADING.
    var currentPlaybackState by remember { mutableStateOf(DynamicContentVideoState.LOADING) }

    val banner = uiState.uiModel

    // Keyed on the URL, so recompositions with the same URL keep the same item and the load effect
    // below does not restart playback; a new URL gives a new item and reloads.
    val mediaItem = remember(banner.url) {
        MediaItem.fromUri(banner.url)
    }

    val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            // Only STATE_READY is acted on; idle, buffering and ended states leave the current
            // state as it is.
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

    // With playWhenReady set, playback starts as soon as the prepared item reaches the ready state
    // that the listener waits for.
    LaunchedEffect(mediaItem) {
        exoPlayer.setMediaItem(mediaItem)
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
    }

    // Keyed on Unit, so the player is released once, when this composable leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            exoPlayer.release()
        }
    }

    // Zero until the first layout pass, so the text and button blocks first get a packed 0 and
    // recompose once onSizeChanged reports the real size.
    var videoSize by remember { mutableStateOf(IntSize.Zero) }
    // A tap on the video or its button opens the video's search results (DynamicContentViewModel.handle).
    val onVideoClick = {
        onDynamicContentUiEvent(
            DynamicContentUiEvent.OnVideoClick(banner.entryId, banner.title.text, banner.destination, uiState.serializedTrackingInfo),
        )
    }

    Box(
        modifier = modifier
            .aspectRatio(16f / 9f)
            .fillMaxWidth()
            .animateContentSize()
            .clickable { onVideoClick() }
            .background(Color.Black)
            .onSizeChanged { videoSize = it }
    ) {

        // Alpha 0 keeps the player view in the layout while hidden, so it is already attached and
        // rendering when PLAYING makes it visible.
        AndroidView(
            factory = { ctx ->
                PlayerView(ctx).apply {
                    // The factory runs once per view, so the view is bound to the remembered
                    // player a single time.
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

            // LOADING has ordinal 1, so this branch shows the placeholder picture, cropped to fill
            // the 16:9 area. It draws above the hidden player view because later Box children draw
            // on top.
            1 -> AsyncImage(
                model = banner.placeholderUrl,
                contentDescription = null,
                modifier = Modifier
                    .aspectRatio(16f / 9f)
                    .fillMaxWidth(),
                contentScale = ContentScale.Crop,
            )

            2 -> Box(
                Modifier
                    .aspectRatio(16f / 9f)
                    .fillMaxWidth()
                    .shimmerModifier()
            )

            else -> throw NoWhenBranchMatchedException()
        }

        // Drawn after the video and overlay but before the texts, so the gradient darkens the
        // lower area behind the title without covering it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(listOf(Color.Transparent, AppColors.shadowBlack))
                )
        )

        val title = banner.title
        val subtitle = banner.subtitle

        // The size is packed as width shl 32 or height. For a 1080×608 box that is 1080 × 2^32 +
        // 608 = 4638564680288. Masking the height keeps only its low 32 bits, so it cannot spill
        // into the width half.
        renderText(
            TextUiModel.withColor(title, videoBannerTitleStyle.color),
            videoSize.packed(),
            Modifier,
            videoBannerTitleStyle
        )

        // The subtitle is optional; without it only the title and the button are drawn.
        if (subtitle != null) {
            renderText(
                TextUiModel.withColor(subtitle, videoBannerSubtitleStyle.color),
                videoSize.packed(),
                Modifier,
                videoBannerSubtitleStyle
            )
        }

        // Only the text and offsets come from the banner's button model, and both colours are
        // fixed here. Its click sends the same event as tapping the box.
        renderButton(
            with(banner.button) { ButtonUiModel(text, AppColors.textPrimary, Color.White, verticalOffset, horizontalOffset) },
            videoSize.packed(),
            { onVideoClick() },
            Modifier,
        )
    }
}

/** The video's size packed as the text and button blocks read it: width in the upper 32 bits. */
private fun IntSize.packed(): Long = (width.toLong() shl 32) or (height.toLong() and 0xFFFFFFFFL)

/** The video banner's playback: the overlay by ordinal (0 none, 1 the placeholder picture). */
internal enum class DynamicContentVideoState { PLAYING, LOADING }
