/*
 * Plays a video thumbnail in a PlayerView and draws an overlay chosen by the player state: a
 * preview image before playback, nothing while it loads or plays, a curtain after the end and an
 * error curtain on failure. A ThumbnailPlayerListener gets the state holder and is attached to the
 * player. The player is prepared after a fixed delay. It plays only once it is prepared and the
 * box reports itself visible. The player comes from exoPlayerProvider and is handed to onDisposed
 * when the composable leaves the tree.
 */
package de.galronia.app.zenvivel.player.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

import de.galronia.app.zenvivel.player.compose.ThumbnailVideoPlayerState.BUFFERING
import de.galronia.app.zenvivel.player.compose.ThumbnailVideoPlayerState.END
import de.galronia.app.zenvivel.player.compose.ThumbnailVideoPlayerState.ERROR
import de.galronia.app.zenvivel.player.compose.ThumbnailVideoPlayerState.IDLE
import de.galronia.app.zenvivel.player.compose.ThumbnailVideoPlayerState.INTERRUPTED
import de.galronia.app.zenvivel.player.compose.ThumbnailVideoPlayerState.LOADING
import de.galronia.app.zenvivel.player.compose.ThumbnailVideoPlayerState.PLAYING

import app.compose.ui.AfterShowCurtain
import app.compose.ui.CurtainImage
import app.compose.ui.ErrorSheetLambdas
import thumbnail.PreviewImage
import app.compose.ui.ThumbnailPlayerListener

import java.time.Duration

import kotlinx.coroutines.delay

import T0.k_2

import visibility.trackVisibilityPercent

/**
 * Time waited after first composition before the player is prepared, 1200 ms.
 */
val DEFAULT_DELAY: Duration = Duration.ofMillis(1_200L)

@Composable
fun ThumbnailShowPlayerView(
    videoThumbnailUrl: String,
    afterShowCurtainUrl: String,
    previewImageUrl: String,
    interruptOnError: Boolean,
    layoutCoordinates: k_2,
    modifier: Modifier = Modifier,
    exoPlayerProvider: (videoUrl: String) -> ExoPlayer,
    onDisposed: (exoPlayer: ExoPlayer) -> Unit,
    visibilityThresholdPercent: Int = 20,
) {
    // remember has no key, so one player is kept for the composable's lifetime, and a later
    // videoThumbnailUrl does not create a new one.
    val exoPlayer = remember { exoPlayerProvider.invoke(videoThumbnailUrl) }
    val thumbnailVideoState = remember { mutableStateOf(IDLE) }
    val visibleState = remember { mutableStateOf(false) }
    val playbackReady = remember { mutableStateOf(false) }

    // A new listener is built on every recomposition, but the effect keyed on exoPlayer attaches
    // only the first one and removes that same instance on dispose.
    val listener = ThumbnailPlayerListener(interruptOnError, thumbnailVideoState)

    DisposableEffect(exoPlayer) {
        exoPlayer.addListener(listener)
        onDispose {
            exoPlayer.removeListener(listener)
        }
    }

    // Runs once. playbackReady turns true only after prepare(), so the effect below never calls
    // play() on an unprepared player.
    LaunchedEffect(Unit) {
        delay(DEFAULT_DELAY.toMillis())
        exoPlayer.prepare()
        playbackReady.value = true
    }

    // Reading these values here makes them the effect keys, so it reruns whenever visibility or
    // readiness changes. thumbnailVideoState is checked inside but is not a key.
    val visible = visibleState.value
    val playbackReadyValue = playbackReady.value
    LaunchedEffect(visible, playbackReadyValue) {
        // Example: visible true and ready false pauses; 1200 ms later ready turns true, the effect
        // reruns and play() is called unless the state is END.
        if (visibleState.value && playbackReady.value && thumbnailVideoState.value != END) {
            exoPlayer.play()
        } else {
            exoPlayer.pause()
        }
    }

    val videoModifier = Modifier.fillMaxSize()
    // The factory runs once and binds the view to the remembered player.
    AndroidView(
        factory = {
            PlayerView(it).also { playerView ->
                playerView.player = exoPlayer
            }
        },
        modifier = z0.d_2.b(videoModifier)
    )

    // The overlay box is the one measured. Its callback stores isVisible, tested against
    // visibilityThresholdPercent, 20 by default.
    Box(
        modifier = videoModifier.trackVisibilityPercent(visibilityThresholdPercent, layoutCoordinates) { isVisible ->
            visibleState.value = isVisible
        }
    ) {
        when (thumbnailVideoState.value) {
            // The state stays IDLE until the listener changes it, so the preview covers the view
            // with the caller's modifier.
            IDLE -> PreviewImage(previewImageUrl, modifier)

            // Nothing is drawn over the video while it loads, buffers or plays.
            BUFFERING, LOADING, PLAYING -> {
                // do nothing
            }

            END -> {
                AfterShowCurtain(afterShowCurtainUrl)
            }

            // A playback error ends in INTERRUPTED when interruptOnError is set (ThumbnailPlayerListener).
            ERROR, INTERRUPTED -> CurtainImage(
                imageUrl = previewImageUrl,
                content = ErrorSheetLambdas.errorContent
            )
        }
    }

    /**
     * After the view was removed from the tree, the player is released by the given logic in
     * the onDispose function.
     */
    DisposableEffect(Unit) {
        // Keyed on Unit, this fires only when the composable leaves the tree, not on
        // recomposition.
        onDispose {
            onDisposed.invoke(exoPlayer)
        }
    }
}
