/*
 * Full-screen video player screen that plays a video URI passed in the intent from an asset, an
 * HLS stream or a cached progressive source, and hands the final playback index and position back
 * to its caller as the activity result. onCreate builds the immersive layout, wires click handlers
 * and reads the start position, onStart builds the media source and prepares the shared ExoPlayer,
 * and onDestroy releases it. Overlays and, for non-live video, a seek bar with time labels fade in
 * on taps and fade out after a delay through two Runnables posted on the main handler. Live and
 * non-live content take different UI paths throughout, keyed by the isLive extra. Back, a
 * configuration change, the sensor callback and onStop all leave through finishWithResult.
 */
package de.galronia.app.activity

import de.galronia.app.R
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.util.Util
import androidx.media3.datasource.AssetDataSource
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.DefaultHlsDataSourceFactory
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.source.LoopingMediaSource
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.ui.PlayerView
import base.StoreOwner
import broadcast.dispatchBroadcast
import app.ui.binding.VideoPlayerBaseBinding
import app.ui.binding.VideoPlayerBindingImpl
import ui.CachedDataSourceFactory
import de.galronia.app.common.player.FullScreenPlayerViewModel
import de.galronia.app.common.player.model.PlayerMediaSource
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.inactivity.InactivityViewModel
import de.galronia.app.tvshow.LiveTvShowViewModel
import de.galronia.app.util.extension.lifecycle.collectFlowWithLifeCycle
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import logging.Logger2
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.pip.PipDismissState
import app.player2.PlayerEventListener
import app.video.tracking.VideoPlaybackAction
import java.lang.ref.WeakReference
import java.util.HashMap
import kotlin.LazyThreadSafetyMode
import kotlin.math.max

class PlayerFullscreenActivity : StoreOwner(), GestureDetector.OnGestureListener {

    val fullScreenViewModel: FullScreenPlayerViewModel by viewModel()
    internal val inactivityViewModel: InactivityViewModel by viewModel()

    /**
     * Nulled in onDestroy, so every later use goes through a safe call.
     */
    internal var binding: VideoPlayerBaseBinding? = null
    /**
     * Created once and reused so that removeCallbacks can find and cancel its pending posts.
     */
    internal val progressUpdateTask = ProgressUpdateTask(WeakReference(this))

    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null
    /**
     * Created lazily on first registration in onStart, and its callback ends the screen through
     * finishWithResult.
     */
    private val sensorListener: SensorEventListener by lazy {
        RotationEventListener {
            finishWithResult()
        }
    }

    /**
     * Shared by both tasks and by showControls, so cancelling and rescheduling act on the same
     * message queue.
     */
    internal val mainHandler = Handler(Looper.getMainLooper())
    private val hideControlsTask = HideControlsTask(WeakReference(this@PlayerFullscreenActivity))

    private val videoUri: Uri? by lazy { argument<Uri>("videoUri") }
    private val mediaSource: PlayerMediaSource by lazy {
        argument<PlayerMediaSource>("mediaSource") ?: PlayerMediaSource.PROGRESSIVE
    }
    /**
     * Chooses between the live and the non-live UI paths in setupBackgroundView, onStart,
     * pausePlaybackAndHideUi and showControls.
     */
    private val isLive: Boolean by lazy { argument<Boolean>("isLive") ?: false }

    private val tvChannel: TvChannel? by lazy { argument<TvChannel>("tvChannel") }
    private val tvShowChannel: TvChannel? by lazy { argument<TvChannel>("tvShowChannel") }
    private val tvShowId: Long? by lazy { argument<Long>("tvShowId") }
    private val tvShowTitle: String? by lazy { argument<String>("tvShowTitle") }
    private val productPdpSku: Long? by lazy { argument<Long>("ProductPdpSku") }
    private val productName: String? by lazy { argument<String>("productName") }

    var wasPipDismissed = false
    /**
     * Read by HideControlsTask, which skips hiding while this is true.
     */
    var isUserSeeking = false

    private lateinit var exoPlayerView: PlayerView

    /**
     * Built on first access and released in onDestroy, so it must not be touched after that.
     */
    internal val exoPlayer: ExoPlayer by lazy { ExoPlayer.Builder(this).build() }

    /**
     * Holds the activity only weakly, so a pending post does not keep a finished activity
     * reachable, and it does nothing once the activity is gone.
     */
    class HideControlsTask(private val weakActivity: WeakReference<PlayerFullscreenActivity>) :
        Runnable {
        override fun run() {
            weakActivity.get()?.let { activity ->
                if (activity.exoPlayer.playWhenReady && !activity.isUserSeeking) {
                    activity.pausePlaybackAndHideUi()
                }
            }
        }
    }

    /**
     * Refreshes the elapsed-time label and the seek bar, then posts itself again one second later
     * until setControlsVisible(false) removes it.
     */
    class ProgressUpdateTask(private val weakActivity: WeakReference<PlayerFullscreenActivity>) :
        Runnable {
        override fun run() {
            weakActivity.get()?.let { activity ->
                activity.binding?.currentTimeText?.let { elapsedText ->
                    val position = activity.exoPlayer.currentPosition
                    // Formats milliseconds as hours, minutes and seconds, for example 3,725,000 ms
                    // gives 1:02:05, and the hour part wraps at 24.
                    elapsedText.text = "%d:%02d:%02d".format(
                        position / 3_600_000 % 24,
                        position / 60000 % 60,
                        position / 1000 % 60
                    )
                }
                // A duration of zero or less means it is not known yet, so the bar is left
                // unchanged.
                if (activity.exoPlayer.duration > 0L) {
                    // Progress is a percentage, for example 30,000 ms played of 120,000 ms gives
                    // 30,000 / 1,200 = 25.
                    activity.binding?.seekBar?.let { seekbar ->
                        seekbar.progress =
                            (activity.exoPlayer.currentPosition / (activity.exoPlayer.duration / 100)).toInt()
                    }
                }
                activity.mainHandler.postDelayed(activity.progressUpdateTask, 1000L)
            }
        }
    }

    /**
     * C.INDEX_UNSET means no seek happens in onStart and the media source starts from its default
     * position.
     */
    private var startWindow: Int = C.INDEX_UNSET
    internal var startPosition: Long = C.TIME_UNSET
    /**
     * Applied to the player in onStart and refreshed from the player in onDestroy.
     */
    internal var playWhenReady: Boolean = true

    private val constraintSet by lazy { ConstraintSet() }
    /**
     * The channel extra, which may be null, is passed to the view model as its construction
     * parameter.
     */
    private val liveTvShowViewModel: LiveTvShowViewModel by viewModel { parametersOf(tvChannel) }
    private val pipStateHolder: PipDismissState by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    // Reads an intent extra; a value of an unexpected type is logged and treated as missing.
    private inline fun <reified T> argument(key: String): T? {
        val value = intent?.extras?.get(key) ?: return null
        // The reified T makes this a checked cast, so a wrong type fails here and turns into null
        // instead of failing later.
        return runCatching { value as T }
            .onFailure {
                Logger2.e(
                    it,
                    "The value with key: $key is an argument of " +
                        "${PlayerFullscreenActivity::class.simpleName}, but cannot be casted to " +
                        "${T::class.simpleName}"
                )
            }
            .getOrNull()
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        targetFullScreen()
    }

    private fun targetFullScreen() {
        // Immersive full screen without status and navigation bars
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_FULLSCREEN
            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        setContentView(R.layout.activity_player_fullscreen)
        // Binds the first child of the content frame, which is the root view inflated by the line
        // above.
        binding = VideoPlayerBindingImpl.bind(findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))

        binding?.let { constraintSet.clone(it.rootLayout) }
        setupPlayButtonAnimation()
        setupBackgroundView()
        setupSensor()
        setupStartPosition()
        setupLiveTvShowViewModel()

        // When picture-in-picture is active, a pip_dismiss broadcast carrying is_pip_dismissed set
        // to true is sent through the state holder's context.
        if (pipStateHolder.isPipActive) {
            val intent = Intent("pip_dismiss")
            intent.action = "pip_dismiss"
            intent.putExtra("is_pip_dismissed", true)
            pipStateHolder.context.dispatchBroadcast(intent)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Stores the result before the default back handling finishes the activity.
        finishWithResult()
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any configuration change ends the screen and returns the current position instead of
        // rebuilding the player.
        finishWithResult()
    }

    private fun setupPlayButtonAnimation() {
        binding?.fullscreenIcon?.setOnClickListener {
            pausePlaybackAndHideUi()
        }
        // Tapping the scrim brings the overlays back and restarts the auto-hide timer.
        binding?.scrimView?.setOnClickListener {
            showControls()
        }
    }

    private fun setupBackgroundView() {
        binding?.let { binding ->
            binding.overlayView.visibility = if (isLive) View.VISIBLE else View.GONE
            // For live content any tap on the overlay or the play button leaves the screen, and
            // the early return leaves the seek bar and time labels in their layout state.
            if (isLive) {
                binding.overlayView.setOnClickListener {
                    finishWithResult()
                }
                binding.playPauseButton?.setOnClickListener {
                    finishWithResult()
                }

                return
            }

            binding.seekBar.visibility = View.VISIBLE
            binding.currentTimeText.visibility = View.VISIBLE
            binding.durationText.visibility = View.VISIBLE
            binding.seekBar.setOnSeekBarChangeListener(PlayerSeekBarListener(this))
            // Stays disabled until setControlsVisible(true) enables it with the controls.
            binding.seekBar.isEnabled = false
        }
    }

    private fun setupSensor() {
        // Either value may stay null, and every later use of them goes through a safe call.
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    }

    private fun setupStartPosition() {
        // Reads the same keys that finishWithResult writes, so a caller can pass back a returned
        // position to resume from it.
        startWindow = argument<Int>("startWindow") ?: C.INDEX_UNSET
        startPosition =
            argument<Long>("startPosition") ?: C.TIME_UNSET
    }

    private fun setupLiveTvShowViewModel() {
        // Reading the lazy property here creates the view model, and the channel and show flows
        // are collected only for live content or when a channel was passed.
        if (tvChannel != null || isLive) {
            val model = liveTvShowViewModel
            model.collectTvChannelFlow(this) {
            }
            collectFlowWithLifeCycle(model.tvShowFlow) {
            }
        }

        liveTvShowViewModel.observeTvShowHeadline(this) {
        }
        liveTvShowViewModel.productIdLiveData.observe(this) {
        }

        collectFlowWithLifeCycle(
            liveTvShowViewModel.currentlyOnAirProductFlowStateFlow.filterNotNull()
        ) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
        // The player state is read before release so these fields hold the last index, position
        // and play state.
        playWhenReady = exoPlayer.playWhenReady
        startWindow = exoPlayer.currentMediaItemIndex
        // Negative positions are clamped to zero.
        startPosition = max(0L, exoPlayer.contentPosition)
        exoPlayer.apply {
            setPlayWhenReady(false)
            release()
        }
    }

    override fun onPause() {
        super.onPause()
        exoPlayer.pause()
        // A pending auto-hide is cancelled so it cannot run while the screen is in the background.
        mainHandler.removeCallbacks(hideControlsTask)
    }

    override fun onResume() {
        super.onResume()
        exoPlayer.play()
        // A show channel extra selects the TV show screen, otherwise the product video screen is
        // tracked, using "No ProductName" and -1 when those extras are missing.
        val screen = tvShowChannel?.let { Screen.TvShowFullScreen(it) }
            ?: Screen.ProductVideoFullScreen(
                productName ?: "No ProductName",
                productPdpSku ?: -1L
            )
        fullScreenViewModel.track(screen)
    }

    override fun onStart() {
        super.onStart()

        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_FULLSCREEN
            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        // Player setup runs only when the binding exists and a video URI was passed, and in any
        // other case only the sensor listener is registered.
        binding?.let { binding ->
            videoUri?.let { videoUri ->
                binding.separatorText.visibility = if (isLive) View.VISIBLE else View.GONE
                binding.titleText.visibility = if (isLive) View.VISIBLE else View.GONE
                val mediaItem = MediaItem.fromUri(videoUri)
                val mediaSource: MediaSource? = when (this.mediaSource) {
                    // Each step runs inside the Result chain, so any failure is logged and yields
                    // null, which hides the whole layout further down.
                    PlayerMediaSource.ASSET -> runCatching {
                        // One AssetDataSource instance is built here and the factory returns that
                        // same instance on every call.
                        AssetDataSource(this)
                    }.mapCatching { assetDataSource ->
                        DataSource.Factory { assetDataSource }
                    }.mapCatching {
                        ProgressiveMediaSource.Factory(it, DefaultExtractorsFactory())
                    }.mapCatching {
                        it.createMediaSource(mediaItem)
                    }.mapCatching {
                        // Asset videos repeat endlessly.
                        LoopingMediaSource(it)
                    }.onFailure {
                        Logger2.e(it, "Could not create asset video source")
                    }.getOrNull()

                    PlayerMediaSource.HLS -> runCatching {
                        // Only the entry for key 0 holds a positive value, and C.TIME_UNSET is
                        // negative, so the filter below applies only that one estimate.
                        val initialBitrates = HashMap<Int, Long>(8)
                        initialBitrates[0] = 1000000L
                        initialBitrates[2] = C.TIME_UNSET
                        initialBitrates[3] = C.TIME_UNSET
                        initialBitrates[4] = C.TIME_UNSET
                        initialBitrates[5] = C.TIME_UNSET
                        initialBitrates[10] = C.TIME_UNSET
                        initialBitrates[9] = C.TIME_UNSET
                        initialBitrates[7] = C.TIME_UNSET
                        DefaultBandwidthMeter.Builder(applicationContext).apply {
                            initialBitrates.forEach { (networkType, bitrate) ->
                                if (bitrate > 0L) setInitialBitrateEstimate(networkType, bitrate)
                            }
                        }.build()
                    }.mapCatching { bandwidthMeter ->
                        DefaultDataSourceFactory(
                            this,
                            Util.getUserAgent(this, packageName),
                            bandwidthMeter
                        )
                    }.mapCatching {
                        DefaultHlsDataSourceFactory(it)
                    }.mapCatching {
                        HlsMediaSource.Factory(it)
                    }.mapCatching {
                        it.createMediaSource(mediaItem)
                    }.onFailure {
                        Logger2.e(it, "Could not create hls video source")
                    }.getOrNull()

                    else -> ProgressiveMediaSource.Factory(
                        CachedDataSourceFactory(this),
                        DefaultExtractorsFactory()
                    ).createMediaSource(mediaItem)
                }

                exoPlayerView = binding.playerView as PlayerView
                exoPlayerView.useController = false
                exoPlayerView.player = exoPlayer
                exoPlayer.addListener(PlayerEventListener(this))
                exoPlayer.setPlayWhenReady(playWhenReady)
                // Keeps the screen awake only while playback is requested.
                window?.let { window ->
                    if (playWhenReady) {
                        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    } else {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    }
                }

                // A start index came in through the intent, so the player seeks there and the
                // poster is hidden at once.
                val haveStartPosition = startWindow != C.INDEX_UNSET
                if (haveStartPosition) {
                    exoPlayer.seekTo(startWindow, startPosition)
                    binding.posterView.visibility = View.GONE
                    if (!isLive) {
                        binding.currentTimeText.text = "%d:%02d:%02d".format(
                            startPosition / 3_600_000 % 24,
                            startPosition / 60000 % 60,
                            startPosition / 1000 % 60
                        )
                        if (exoPlayer.duration > 0) {
                            // Uses the same percentage formula as ProgressUpdateTask, and it only
                            // runs when the player already knows the duration.
                            binding.seekBar.progress = ((startPosition / (exoPlayer.duration / 100)).toInt())
                        }
                    }
                }

                binding.shadowView.setOnClickListener {
                    onExoplayerClickViewClicked(binding)
                }
                binding.rewindIcon.setOnClickListener {
                    onExoplayerClickViewClicked(binding)
                }

                mediaSource?.let {
                    exoPlayer.apply {
                        // resetPosition is false when a seek was made, so the seek above is kept,
                        // and otherwise playback starts at the default position.
                        setMediaSource(it, !haveStartPosition)
                        prepare()
                    }
                }
                    ?: run { binding.rootLayout.visibility = View.GONE }
            }
        }

        sensorManager?.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL)
    }

    override fun onStop() {
        super.onStop()
        sensorManager?.unregisterListener(sensorListener, accelerometer)
        // Leaving the foreground always ends the screen and returns the current position.
        finishWithResult()
    }

    override fun onUserInteraction() {
        // Any touch or key event resets the inactivity timer before normal dispatch.
        inactivityViewModel.restartInactivityTimer()
        super.onUserInteraction()
    }

    override fun onDown(e: MotionEvent): Boolean = false

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean =
        false

    override fun onLongPress(e: MotionEvent) {
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean =
        false

    override fun onShowPress(e: MotionEvent) {
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        // Taps only show the controls when the shadow is not already fully visible, and the tap is
        // always consumed.
        if (binding?.shadowView?.alpha != 1f) {
            showControls()
        }
        return true
    }

    fun trackVideoEvent(eventType: VideoPlaybackAction, position: Long, duration: Long) {
        val model = liveTvShowViewModel
        // Passes the view model's own scope along with the product and show identifiers from the
        // intent extras and the live flag.
        model.trackVideoEvent(
            model.viewModelScope,
            eventType,
            position,
            duration,
            productPdpSku,
            tvShowId,
            tvShowTitle,
            isLive
        )
    }

    internal fun finishWithResult() {
        // The extras returned are the player's current window and position, read just before.
        exoPlayer.setPlayWhenReady(false)
        startWindow = exoPlayer.currentMediaItemIndex
        startPosition = max(0L, exoPlayer.contentPosition)
        Intent().apply {
            // Uses the keys that setupStartPosition reads.
            putExtra("startWindow", startWindow)
            putExtra("startPosition", startPosition)
            setResult(Activity.RESULT_OK, this)
        }
        finish()
    }

    internal fun pausePlaybackAndHideUi() {
        // Despite the name, this resumes playback when it is paused, and for live content it also
        // records the current index.
        if (!exoPlayer.playWhenReady) {
            if (isLive) {
                startWindow = exoPlayer.currentMediaItemIndex
            }

            exoPlayer.setPlayWhenReady(true)
        }

        binding?.let { binding ->
            setOverlaysAlpha(
                binding = binding,
                isVisible = false
            )
            binding.posterView.visibility = View.GONE

            if (isLive) {
                // Live content fades the overlay back in, while non-live content fades out the
                // seek controls and stops the progress updates.
                binding.overlayView.animate().alpha(1f)
            } else {
                setControlsVisible(false)
            }
        }
    }

    internal fun showControls() {
        // Cancels any earlier pending hide so repeated taps restart the delay instead of stacking
        // hides.
        mainHandler.removeCallbacks(hideControlsTask)
        binding?.let { binding ->
            setOverlaysAlpha(
                binding = binding,
                isVisible = true
            )
            // Controls hide again after two seconds
            mainHandler.postDelayed(hideControlsTask, 2000L)

            if (isLive) {
                // Live content fades its overlay out while the other controls are shown.
                binding.overlayView.animate().alpha(0f)
            } else {
                setControlsVisible(true)
            }
        }
    }

    private fun setControlsVisible(isVisible: Boolean) {
        val alpha = if (isVisible) 1f else 0f
        binding?.let { binding ->
            binding.seekBar.animate().alpha(alpha)
            binding.durationText.animate().alpha(alpha)
            binding.currentTimeText.animate().alpha(alpha)
            // The seek bar accepts input only while it is visible.
            binding.seekBar.isEnabled = isVisible
        }
        if (isVisible) {
            // Runs once at once so the labels are current, and the task then keeps rescheduling
            // itself every second.
            progressUpdateTask.run()
        } else {
            mainHandler.removeCallbacks(progressUpdateTask)
        }
    }

    /**
     * Fades the icons, shadow and title texts together, used with true by showControls and with
     * false by pausePlaybackAndHideUi.
     */
    private fun setOverlaysAlpha(binding: VideoPlayerBaseBinding, isVisible: Boolean) {
        val alpha = if (isVisible) 1f else 0f
        binding.rewindIcon.animate().alpha(alpha)
        binding.shadowView.animate().alpha(alpha)
        binding.fullscreenIcon.animate().alpha(alpha)
        binding.separatorText.animate().alpha(alpha)
        binding.titleText.animate().alpha(alpha)
    }

    private fun onExoplayerClickViewClicked(binding: VideoPlayerBaseBinding) {
        // Launched in the lifecycle scope, so the delayed step is cancelled if the activity is
        // destroyed first.
        lifecycleScope.launch {
            delay(700)
            // After 700 ms the fullscreen icon switches to its play image and playback resumes
            // with the overlays hidden.
            binding.fullscreenIcon.setImageResource(R.drawable.ic_fullscreen_play)
            pausePlaybackAndHideUi()
        }
    }

}
