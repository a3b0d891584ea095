/*
 * Hosts an ExoPlayer inside a fragment and keeps its playback state in a view model so that
 * playback survives pause, hide and view recreation. A subclass calls setupPlayback with a
 * PlayerView and content details; this stores them in playerViewModel and calls prepareMedia,
 * which loads the URI, seeks to the saved index and position and wires the controller callbacks.
 * onPause and hiding save the play-when-ready flag, position and index and stop the player;
 * onResume and unhiding call prepareMedia again with the stored streamUri. The fullscreen button
 * builds a launch input from the channel, the show and the live argument.
 */
package de.galronia.app.common.player

import de.galronia.app.R
import android.net.Uri
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes
import androidx.annotation.OptIn
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.ui.PlayerView
import androidx.viewbinding.ViewBinding
import app.ui.binding.VideoPlayerBinding
import de.galronia.app.common.player.model.PlayerFullScreenActivityResultContract
import de.galronia.app.common.player.model.PlayerMediaSource
import de.galronia.app.common.player.model.ShowIdAndTitle
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.inactivity.InactivityViewModel
import de.galronia.app.product.detail.fragment.ProductDetailFragment
import imageloader.ImageLoader
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.pip.PipDismissState
import androidx.media3.ui.PlayerView.ControllerVisibilityListener
import timber.log.Timber
import app.player.listener.FragmentPlaybackListener
import app.player.listener.VideoTrackingViewModel
import app.video.tracking.VideoPlaybackAction
import messages.WishListSnackbarHelper

/**
 * Base class for its child [de.galronia.app.product.detail.fragment.ProductDetailFragment]
 */
abstract class BasePlayerFragment : Fragment() {

    /**
     * Holds the state that outlives the view: stream URI, thumbnail URL, channel, content id and
     * title, plus the saved play-when-ready flag, position and media item index.
     */
    internal val playerViewModel by viewModel<VideoTrackingViewModel>()
    internal val inactivityViewModel: InactivityViewModel by activityViewModel()
    /**
     * Stays null when onCreateView skips player creation, and every player call below is then a
     * no-op.
     */
    internal var exoPlayer: ExoPlayer? = null
    internal var binding: VideoPlayerBinding? = null
    private var playerView: PlayerView? = null
    var playerSession: ControllerVisibilityListener? = null

    private val fullScreenLauncher = registerForActivityResult(
        PlayerFullScreenActivityResultContract(),
    ) { }

    internal val eventTracker: PipDismissState by inject()

    /**
     * Reads the "mediaSource" argument. If it is absent or is not a PlayerMediaSource, the error
     * is logged and PROGRESSIVE is used instead of failing.
     */
    private val mediaSource: PlayerMediaSource by lazy {
        arguments?.get("mediaSource")
            ?.let { value ->
                runCatching { value as PlayerMediaSource }
                    .onFailure { error ->
                        Timber.e(
                            error,
                            "The value with key: mediaSource is an argument of ${this::class.simpleName}" +
                                ", but cannot be casted to ${PlayerMediaSource::class.simpleName}",
                        )
                    }
                    .getOrNull()
            }
            ?: PlayerMediaSource.PROGRESSIVE
    }

    /**
     * The "isLive" argument falls back to false when it is missing or is not a Boolean. This is a
     * different flag from playerViewModel.isLive, which stores whether playback should start on
     * its own.
     */
    private val isLiveArgument: Boolean by lazy {
        arguments?.get("isLive")
            ?.let { value ->
                runCatching { value as Boolean }
                    .onFailure { error ->
                        Timber.e(
                            error,
                            "The value with key: isLive is an argument of ${this::class.simpleName}" +
                                ", but cannot be casted to ${Boolean::class.simpleName}",
                        )
                    }
                    .getOrNull()
            }
            ?: false
    }

    /**
     * The JVM name avoids a signature clash between this property's generated getter,
     * getChannelLogos(), and the open function of the same name below.
     */
    @get:JvmName("defaultChannelLogos")
    private val channelLogos: Map<TvChannel, Int> by lazy {
        // Empty by default, so no channel artwork is shown unless a subclass overrides
        // getChannelLogos.
        emptyMap()
    }

    /**
     * Lazy, so every prepareMedia call passes the same listener instance to addListener.
     */
    private val playerListener: Player.Listener by lazy {
        FragmentPlaybackListener(this)
    }

    /**
     * Maps a channel to a drawable resource id for the artwork view.
     */
    protected open fun getChannelLogos(): Map<TvChannel, Int> = channelLogos

    override fun onPause() {
        super.onPause()
        pausePlayback()
    }

    /**
     * The saved position, index and play-when-ready flag are applied again because prepareMedia
     * seeks to them.
     */
    @OptIn(UnstableApi::class)
    override fun onResume() {
        super.onResume()
        playerViewModel.streamUri?.let { streamUri ->
            prepareMedia(streamUri)
        }
        (playerView?.videoSurfaceView as? GLSurfaceView)?.onResume()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            pausePlayback()
        } else {
            playerViewModel.streamUri?.let { streamUri ->
                prepareMedia(streamUri)
            }
        }
    }

    @OptIn(UnstableApi::class)
    private fun pausePlayback() {
        (playerView?.videoSurfaceView as? GLSurfaceView)?.onPause()

        exoPlayer?.let {
            // playWhenReady is saved into isLive, so a player that was playing resumes on its own
            // after prepareMedia, and a paused one comes back paused with its thumbnail shown.
            playerViewModel.isLive = it.playWhenReady
            playerViewModel.positionMs = it.contentPosition
            playerViewModel.mediaItemIndex = it.currentMediaItemIndex

            // stop keeps the player instance, so prepareMedia can reuse it when the fragment is
            // resumed or shown again.
            exoPlayer?.stop()
        }
    }

    /**
     * Does nothing when no player exists. It reports the current position and duration together
     * with the content and show ids and the isLive argument.
     */
    fun trackVideoEvent(videoTrackingEventType: VideoPlaybackAction) {
        val showIdAndTitle = getShowIdAndTitle()
        exoPlayer?.let { player ->
            playerViewModel.trackVideoEvent(
                playerViewModel.viewModelScope,
                videoTrackingEventType,
                player.contentPosition,
                player.duration,
                playerViewModel.contentId,
                showIdAndTitle?.id,
                showIdAndTitle?.title,
                isLive(),
            )
        }
    }

    /**
     * The contentPosition parameter only updates the saved position. The launch input reads the
     * index and position from the live player, using 0 when there is no player, and any negative
     * position becomes 0.
     */
    @OptIn(UnstableApi::class)
    protected fun openFullScreen(videoUri: Uri, contentPosition: Long?) {
        val channel = playerViewModel.channel
        val showIdAndTitle = getShowIdAndTitle()

        contentPosition?.let {
            playerViewModel.positionMs = it
        }

        // A TV show input needs both a channel and show data; without either, the product-detail
        // input with content id and title is used.
        val input = if (channel != null && showIdAndTitle != null) {
            // The live or recorded variant is picked by the fragment argument, not by the saved
            // play-when-ready flag.
            if (isLive()) {
                PlayerFullScreenActivityResultContract.Input.TvShow.Live(
                    showIdAndTitle.id,
                    showIdAndTitle.title,
                    videoUri,
                    exoPlayer?.currentMediaItemIndex ?: 0,
                    (exoPlayer?.contentPosition ?: 0L).coerceAtLeast(0L),
                    mediaSource,
                    channel,
                )
            } else {
                PlayerFullScreenActivityResultContract.Input.TvShow.Recorded(
                    showIdAndTitle.id,
                    showIdAndTitle.title,
                    videoUri,
                    exoPlayer?.currentMediaItemIndex ?: 0,
                    (exoPlayer?.contentPosition ?: 0L).coerceAtLeast(0L),
                    mediaSource,
                    channel,
                )
            }
        } else {
            PlayerFullScreenActivityResultContract.Input.ProductDetail(
                videoUri,
                exoPlayer?.currentMediaItemIndex ?: 0,
                (exoPlayer?.contentPosition ?: 0L).coerceAtLeast(0L),
                playerViewModel.contentId,
                playerViewModel.contentTitle,
            )
        }

        fullScreenLauncher.launch(input)
    }

    /**
     * Plays [videoUri] at once from [positionMs], the start when null: the play button's tap (Xl.CarouselClickListener).
     */
    fun playVideo(videoUri: Uri, positionMs: Long?) {
        // Setting isLive to true makes prepareMedia call prepare and start playback at once. For
        // example, playVideo(uri, null) plays uri from 0 ms.
        playerViewModel.isLive = true
        playerViewModel.positionMs = positionMs ?: 0L
        prepareMedia(videoUri)
    }

    @OptIn(UnstableApi::class)
    protected fun prepareMedia(videoUri: Uri) {
        // Without a player nothing is loaded and no view is wired.
        exoPlayer?.let { player ->
            val mediaItem = MediaItem.fromUri(videoUri)

            val appContext = requireContext()
            // Create a progressive MediaSource from the item; the player itself is given the media item
            val userAgent = Util.getUserAgent(appContext, appContext.packageName)
            val bandwidthMeter = DefaultBandwidthMeter.Builder(appContext).build()
            val dataSourceFactory = DefaultDataSource.Factory(
                appContext,
                DefaultHttpDataSource.Factory()
                    .setUserAgent(userAgent)
                    .setTransferListener(bandwidthMeter.transferListener),
            )
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)

            // Set the media item in the player
            player.apply {
                setMediaItem(mediaItem)
                // When isLive is false, the media is set but not prepared; the play icon's click
                // handler prepares and plays it later.
                playWhenReady = playerViewModel.isLive
                if (playerViewModel.isLive) {
                    prepare()
                }
                // Restores the saved position, which setupPlayback leaves unchanged and playVideo
                // resets.
                seekTo(
                    playerViewModel.mediaItemIndex,
                    playerViewModel.positionMs,
                )
                addListener(playerListener)
            }

            playerView?.apply {
                setPlayer(player)
                // The controller's fullscreen button opens the full-screen player at this position.
                setFullscreenButtonClickListener { openFullScreen(videoUri, player.contentPosition) }
                // Controller show and hide events are mirrored onto the custom controls in the
                // binding.
                setControllerVisibilityListener(
                    PlayerView.ControllerVisibilityListener { visibility ->
                        this@BasePlayerFragment.binding?.let {
                            applyControlsVisibility(this@BasePlayerFragment, it, visibility == View.VISIBLE)
                        }
                    },
                )
            }

            binding?.apply {
                // Custom controls start hidden until the controller reports that it is visible.
                controlsGroup.visibility = View.GONE
                // Hides the thumbnail, then prepares and starts the player, which covers media
                // loaded with isLive false.
                playIcon.setOnClickListener {
                    thumbnail.visibility = View.GONE
                    exoPlayer?.prepare()
                    exoPlayer?.play()
                }

                // streamUrl holds the thumbnail image URL set by setupPlayback. The thumbnail
                // shows only when playback will not start on its own.
                playerViewModel.streamUrl?.let { thumbnailUrl ->
                    ImageLoader.Builder().build().load(thumbnail, thumbnailUrl)
                    thumbnail.visibility = if (!playerViewModel.isLive) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
                // The artwork is set only when a channel is stored and the logo map has an entry
                // for it.
                playerViewModel.channel
                    ?.let { channel ->
                        val artwork = getChannelLogos()[channel]?.let {
                            requireContext().getDrawable(
                                it,
                            )
                        }

                        artwork?.let(this.artwork::setImageDrawable)
                    }
            }
        }
    }

    /**
     * Derived only from the fragment argument, which falls back to false.
     */
    protected fun isLive() = isLiveArgument

    // Dimension resource used as the channel logo height
    @DimenRes
    protected open fun getThumbnailHeightRes(): Int = R.dimen.player_channel_logo_height

    abstract fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ViewBinding

    abstract fun getShowIdAndTitle(): ShowIdAndTitle?

    @OptIn(UnstableApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val root = inflateBinding(
            inflater,
            container,
        ).root

        // A ProductDetailFragment gets a player and binding only when
        // WishListSnackbarHelper.isEnabled allows it. Every other subclass always gets them.
        if (WishListSnackbarHelper.isEnabled(this) || this !is ProductDetailFragment) {
            // The subclass layout's root must contain the views of VideoPlayerBinding.
            val playerBinding = VideoPlayerBinding.bind(root)
            exoPlayer = ExoPlayer.Builder(requireContext()).build()
            this.binding = playerBinding
        }

        return root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The title is shown only for live content.
        binding?.titleText?.apply {
            visibility = if (isLive()) View.VISIBLE else View.GONE
        }

        binding?.artwork?.apply {
            // Assumes the artwork sits in a ConstraintLayout; the cast throws otherwise.
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                height = requireContext().resources.getDimensionPixelSize(
                    getThumbnailHeightRes(),
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only view references and the player are cleared here; the saved playback state stays in
        // playerViewModel for the next view.
        binding = null
        // The player created in onCreateView is released whether or not prepareMedia attached it
        // to playerView.
        exoPlayer?.stop()
        exoPlayer?.release()
        playerSession = null
        playerView = null
        exoPlayer = null
    }

    @Suppress("ComplexMethod", "LongParameterList")
    companion object {
        /**
         * Must be called after onCreateView so that a player exists; otherwise the values are
         * stored but the final prepareMedia does nothing.
         */
        fun setupPlayback(
            fragment: BasePlayerFragment,
            videoUri: Uri,
            videoThumbnail: String,
            playerView: PlayerView,
            channel: TvChannel? = null,
            contentId: Long? = null,
            contentTitle: String? = null,
        ) {
            fragment.playerView = playerView
            fragment.playerViewModel.channel = channel
            fragment.playerViewModel.contentId = contentId
            fragment.playerViewModel.contentTitle = contentTitle
            // The thumbnail string goes into streamUrl, which prepareMedia loads into the
            // thumbnail view.
            fragment.playerViewModel.streamUrl = videoThumbnail
            fragment.playerViewModel.streamUri = videoUri

            fragment.prepareMedia(videoUri)
        }

        internal fun applyControlsVisibility(
            fragment: BasePlayerFragment,
            playerBinding: VideoPlayerBinding,
            visible: Boolean,
        ) {
            val visibility = if (visible) View.VISIBLE else View.GONE

            // Hide/show all control UI
            playerBinding.controlsGroup.visibility = visibility
            // The time bar, duration and position appear only for non-live content while the
            // controller is visible; live content never shows them.
            playerBinding.timeBar.isVisible = (!fragment.isLive()) && visible
            playerBinding.durationText.isVisible = (!fragment.isLive()) && visible

            playerBinding.positionText.isVisible = !fragment.isLive() && visible
            // The thumbnail is hidden on every controller change, whether it shows or hides.
            playerBinding.thumbnail.isVisible = false

            // Re-anchor the channel logo to the view with this id
            playerBinding.artwork.layoutParams =
                (playerBinding.artwork.layoutParams as ConstraintLayout.LayoutParams).apply {
                    bottomToTop = R.id.video_time_bar
                }
        }
    }
}
