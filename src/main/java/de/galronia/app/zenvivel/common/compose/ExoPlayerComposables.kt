/*
 * Shows a video post in Compose, backed by a media3 ExoPlayer, with a thumbnail and a spinner on
 * top until the player is ready. ExoPlayerView gets one player from the provider and prepares it.
 * It plays only while the tracked visibility flag and the prepared flag are both true, and pauses
 * on lifecycle pause or disposal. Playback intent goes through exoPlayerState.isPlaying into
 * playWhenReady, and a listener maps player states back into a local VideoPlayerState that picks
 * the overlay. Seeking writes exoPlayerState.seekPosition and is committed with seekTo on slider
 * release or when an outside position arrives.
 */
package de.galronia.app.zenvivel.common.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Slider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import de.galronia.app.zenvivel.common.model.ExoPlayerEvent
import de.galronia.app.zenvivel.common.model.ExoPlayerState
import image.VideoThumbnail
import seekbar.SeekBarSlots
import app.theme.AppColors
import util.isNotNullOrBlank
import visibility.trackVisibility
import java.time.Duration

val ControlsHideDuration: Duration = Duration.ofMillis(1000)
val ControlsFadeDuration: Duration = Duration.ofMillis(300)

/**
 * This must be called inside a BoxScope so that align can center the fixed 44 dp spinner over the
 * player.
 */
@Composable
private fun BoxScope.LoadingIndicator(modifier: Modifier = Modifier) {
    CircularProgressIndicator(
        modifier = modifier
            .size(44.dp)
            .align(Alignment.Center),
        color = AppColors.errorPink,
    )
}

/**
 * The factory runs once, so the player is bound only when the view is created. Update runs again
 * on recomposition and turns the built-in controller on or off.
 */
@Composable
private fun AndroidPlayerView(
    state: ExoPlayerState,
    player: ExoPlayer,
    modifier: Modifier = Modifier,
    controlsVisible: Boolean,
) {
    AndroidView(
        factory = { context ->
            PlayerView(context).apply {
                this.player = player
            }
        },
        modifier = modifier
            .fillMaxSize()
            .clipToBounds(),
        update = { playerView ->
            playerView.useController = controlsVisible
        },
    )
}

/**
 * The slider runs from 0 to exoPlayerState.duration, so a duration of 60000 gives 0f..60000f, and
 * currentSeek must use the same unit. It stays visible while the sound is muted even when the
 * controls are hidden. onSeekChanged fires while dragging and onValueChangeFinished fires on
 * release.
 */
@Composable
fun SeekBar(
    currentSeek: Long,
    exoPlayerState: ExoPlayerState,
    onSeekChanged: (Float) -> Unit,
    onValueChangeFinished: () -> Unit,
    modifier: Modifier = Modifier,
    header: (@Composable () -> Unit)?,
    secondHeader: (@Composable () -> Unit)?,
    isControlsVisible: Boolean,
) {
    AnimatedVisibility(
        visible = isControlsVisible || exoPlayerState.isMuted.value,
        modifier = modifier
            .fillMaxWidth(),
        enter = fadeIn(tween(durationMillis = 300, easing = LinearEasing)),
        exit = fadeOut(tween(durationMillis = 300, easing = LinearEasing)),
    ) {
        Column {
            header?.invoke()
            Slider(
                value = currentSeek.toFloat(),
                onValueChange = onSeekChanged,
                onValueChangeFinished = onValueChangeFinished,
                valueRange = 0f..exoPlayerState.duration.value.toFloat(),
            )
            secondHeader?.invoke()
        }
    }
}

@Composable
fun ExoPlayerView(
    videoUrl: String,
    thumbnailUrl: String?,
    postId: String,
    currentSeek: Long,
    manualScrollingPositionState: MutableState<Long?>,
    exoPlayerProvider: (String) -> ExoPlayer,
    onExoPlayerEvent: (ExoPlayerEvent) -> Unit,
    exoPlayerState: ExoPlayerState,
    coordinates: MutableState<LayoutCoordinates?>,
    index: Int,
    playerRatio: Float,
    modifier: Modifier = Modifier,
    seekBarSlots: SeekBarSlots?,
    isSeekbarVisible: Boolean,
) {
    // This is remembered without a key, so the provider is called once per entry into composition,
    // and a later videoUrl does not fetch a new player.
    val player = remember { exoPlayerProvider(videoUrl) }

    val isVisible = remember { mutableStateOf(value = false) }
    val isPrepared = remember { mutableStateOf(value = false) }
    val videoPlayerState = remember { mutableStateOf(VideoPlayerState.IDLE) }
    // The key is the isPlaying state object itself, so this holds that same object, and the effect
    // below restarts each time its value flips.
    val playbackState = remember(exoPlayerState.isPlaying) { exoPlayerState.isPlaying }

    LaunchedEffect(key1 = playbackState.value) {
        player.playWhenReady = playbackState.value
    }

    // A new listener is built on every recomposition. The DisposableEffect below adds the instance
    // from the composition in which it first runs and removes that same instance.
    val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playerState: Int) {
            // Both STATE_IDLE and STATE_ENDED map to IDLE, so the thumbnail comes back once
            // playback ends.
            videoPlayerState.value = when (playerState) {
                Player.STATE_BUFFERING -> VideoPlayerState.LOADING
                Player.STATE_READY -> VideoPlayerState.READY
                else -> VideoPlayerState.IDLE
            }
            // Clearing isPlaying sets playWhenReady to false through the effect above. A later tap
            // then computes !false, which is true, and playback restarts.
            if (playerState == Player.STATE_ENDED) {
                exoPlayerState.isPlaying.value = false
            }
        }

        // An error puts the thumbnail back and reports the failure to the caller, tagged with
        // postId.
        override fun onPlayerError(error: PlaybackException) {
            videoPlayerState.value = VideoPlayerState.ERROR
            onExoPlayerEvent(ExoPlayerEvent.Error(postId, error))
        }
    }

    DisposableEffect(player) {
        player.addListener(playerListener)
        onDispose {
            player.removeListener(playerListener)
        }
    }

    LifecycleResumeEffect(Unit) {
        onPauseOrDispose {
            player.pause()
        }
    }

    // This runs once. Setting isPrepared afterwards means the play effect never calls play before
    // prepare.
    LaunchedEffect(key1 = Unit) {
        player.prepare()
        isPrepared.value = true
    }

    // Only plays while the view is on screen and the player has been prepared
    LaunchedEffect(isVisible.value, isPrepared.value) {
        // For example, visible but not yet prepared takes the else branch: the player pauses and
        // the overlay resets to IDLE.
        if (isVisible.value && isPrepared.value) {
            player.play()
        } else {
            player.pause()
            videoPlayerState.value = VideoPlayerState.IDLE
        }
    }

    // This only stores the drag position. The player itself does not seek until
    // onValueChangeFinished.
    val onSeekChanged = remember(manualScrollingPositionState) {
        { position: Float -> exoPlayerState.seekPosition.value = position }
    }
    // The stored position is read when this is called and truncated to Long, so 1234.9f becomes
    // 1234.
    val onValueChangeFinished = {
        player.seekTo(exoPlayerState.seekPosition.value.toLong())
    }

    // Applies a seek position requested from outside and consumes it
    val manualPosition = manualScrollingPositionState.value
    // This runs during composition. Resetting the value to null means the next recomposition skips
    // it, so each request is applied once.
    if (manualPosition != null) {
        onSeekChanged(manualPosition.toFloat())
        onValueChangeFinished()
        manualScrollingPositionState.value = null
    }

    // snapshotFlow sends every change of the sound flag, and the volume is set to full or zero.
    LaunchedEffect(key1 = exoPlayerState.isSoundOn) {
        snapshotFlow { exoPlayerState.isSoundOn.value }.collect { isSoundOn ->
            player.volume = if (isSoundOn) 1f else 0f
        }
    }

    Box(
        modifier = modifier.trackVisibility(index, playerRatio, coordinates.value) {
            isVisible.value = it
        },
    ) {
        AndroidPlayerView(
            state = exoPlayerState,
            player = player,
            controlsVisible = isSeekbarVisible,
        )

        Column(modifier = Modifier.fillMaxSize()) {
            // Tapping the area above the seek bar toggles playback
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .clickable {
                        // The toggle uses the player's playWhenReady, not the stored flag. If
                        // playWhenReady is true, isPlaying becomes false, and the effect then
                        // stops playback.
                        exoPlayerState.isPlaying.value = !player.playWhenReady
                    },
            )

            // Without slots there is no seek bar, so the tap area fills the whole height.
            if (seekBarSlots != null) {
                SeekBar(
                    currentSeek = currentSeek,
                    exoPlayerState = exoPlayerState,
                    onSeekChanged = onSeekChanged,
                    onValueChangeFinished = onValueChangeFinished,
                    header = seekBarSlots.header,
                    secondHeader = seekBarSlots.secondHeader,
                    isControlsVisible = isSeekbarVisible,
                )
            }
        }

        when (videoPlayerState.value) {
            // Nothing is drawn on top once the player is ready, so the video shows through.
            VideoPlayerState.READY -> Unit
            VideoPlayerState.IDLE, VideoPlayerState.LOADING, VideoPlayerState.ERROR -> {
                // The thumbnail is shown only for a URL that is neither null nor blank.
                if (thumbnailUrl.isNotNullOrBlank()) {
                    VideoThumbnail(
                        thumbnailUrl,
                        Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(),
                    )
                }

                // Loading indicator
                if (videoPlayerState.value == VideoPlayerState.LOADING) {
                    LoadingIndicator()
                }
            }
        }
    }
}
