/*
 * Base activity for screens that can float in a picture-in-picture window. It checks both the
 * device feature and the per-app operation before entering, and enters automatically when the user
 * leaves the app if the flag allows it. It turns the framework's mode-change callbacks into the
 * subclass hooks onPictureInPictureLaunched and onPictureInPictureExited, depending on the
 * lifecycle state, and mirrors the mode into Compose state. Between onCreate and onDestroy it
 * listens for an app-internal "pip_dismiss" broadcast. Every user interaction restarts the
 * inactivity timer.
 */
package app.ui

import android.app.AppOpsManager
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.util.Rational
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import base.StoreOwner
import app.koin.getKoinScope
import org.koin.viewmodel.resolveViewModel
import logging.Logger
import app.pip.PipDismissState
import de.galronia.app.inactivity.InactivityViewModel
import kotlin.LazyThreadSafetyMode

abstract class PictureInPictureActivity : StoreOwner() {

    companion object {
        const val defaultFlags: Int = 0

        /**
         * Every window uses a fixed portrait 9:16 aspect ratio. The builder needs API 26, and
         * enterPictureInPictureIfSupported calls it only on O and later.
         */
        fun buildPictureInPictureParams(
            sourceRectHint: Rect,
            actions: List<RemoteAction>?
        ): PictureInPictureParams {
            val pictureInPictureParamsBuilder = PictureInPictureParams.Builder()
                .setActions(actions)
                .setSourceRectHint(sourceRectHint)
                .setAspectRatio(Rational(9, 16))
                .build()
            return pictureInPictureParamsBuilder
        }
    }

    /**
     * Compose-observable copy of the mode, set in onCreate and after each mode-change callback.
     */
    val pipModeState: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Starts as an empty Rect and is passed as the source hint each time params are built.
     */
    var sourceRectHint = Rect()

    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    internal val inactivityViewModel: InactivityViewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            InactivityViewModel::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            scope = getKoinScope(),
            parameters = null
        )
    }

    /**
     * Fetched from the Koin scope on first use; onCreate marks it active.
     */
    private val sessionState: PipDismissState by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get(PipDismissState::class, null, null)
    }

    /**
     * Created lazily as a single instance so the same object is registered in onCreate and
     * unregistered in onDestroy. It ignores the intent and treats any delivery as the window being
     * closed.
     */
    private val pipDismissReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onPictureInPictureExited()
            }
        }
    }

    /**
     * If the check fails it only logs and returns.
     */
    fun enterPictureInPictureIfSupported() {
        if (!isPictureInPictureSupported()) {
            Logger.log("Picture in picture not supported")
            return
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            enterPictureInPictureMode()
        } else {
            enterPictureInPictureMode(buildPictureInPictureParams(sourceRectHint, null))
        }
    }

    fun isPictureInPictureSupported(): Boolean {
        // Below API 26 this is false, so the app-op service is never queried there.
        val pipFeatureEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
        if (!pipFeatureEnabled) return false
        // The user can turn picture-in-picture off per app. API 30 and later use
        // unsafeCheckOpNoThrow, older versions checkOpNoThrow. If the service is missing, the let
        // yields null, which never equals MODE_ALLOWED, so the result is false.
        val pipOpEnabled = (getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager)?.let {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                it.unsafeCheckOpNoThrow(
                    AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                    Process.myUid(),
                    packageName
                )
            } else {
                @Suppress("DEPRECATION")
                it.checkOpNoThrow(
                    AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                    Process.myUid(),
                    packageName
                )
            }
        } == AppOpsManager.MODE_ALLOWED
        // pipFeatureEnabled is always true here, so the result is the app-op outcome.
        return pipFeatureEnabled && pipOpEnabled
    }

    /**
     * Updates the params with new actions while keeping the current sourceRectHint and the 9:16
     * ratio.
     */
    fun setPictureInPictureActions(actions: List<RemoteAction>) {
        setPictureInPictureParams(buildPictureInPictureParams(sourceRectHint, actions))
    }

    /** Whether the shown content may float now (the show player: while its video shows); leaving the app floats it only then. */
    private var isPictureInPictureAllowed = true

    /**
     * Sets the flag that onUserLeaveHint reads.
     */
    fun setPictureInPictureSupported(supported: Boolean) {
        isPictureInPictureAllowed = supported
    }

    abstract fun onPictureInPictureLaunched()

    abstract fun onPictureInPictureExited()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Picks up the current mode when the activity is created while already floating.
        pipModeState.value = isInPictureInPictureMode

        // Registered on the application context and not exported, so only broadcasts from this app
        // arrive. It must be unregistered on that same context.
        ContextCompat.registerReceiver(
            applicationContext,
            pipDismissReceiver,
            IntentFilter("pip_dismiss"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        // Set on every creation, whether or not the activity is floating.
        sessionState.isPipActive = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in onCreate; skipping it would leak the receiver on the
        // application context.
        applicationContext.unregisterReceiver(pipDismissReceiver)
        // Reports that no video is playing once the screen is gone.
        inactivityViewModel.onIsVideoPlayingChanged(false)
    }

    @Deprecated("Call onPictureInPictureModeChanged(Boolean, Configuration) instead.")
    final override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        // On API 26 and later the two-argument overload handles the change. Its super call can
        // reach this method too, and this guard keeps the hooks from running twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) return

        // In CREATED (stopped) the launched hook runs whatever the flag says. In STARTED the
        // exited hook runs only when the mode turned off. RESUMED and the other states do nothing.
        when (lifecycle.currentState) {
            Lifecycle.State.CREATED -> {
                onPictureInPictureLaunched()
            }
            Lifecycle.State.STARTED -> {
                if (!isInPictureInPictureMode) {
                    onPictureInPictureExited()
                }
            }
            else -> {}
        }
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        pipModeState.value = isInPictureInPictureMode
    }

    final override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        // Mirror of the older overload's guard, so on pre-O devices only that overload acts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        when (lifecycle.currentState) {
            Lifecycle.State.CREATED -> {
                onPictureInPictureLaunched()
            }
            Lifecycle.State.STARTED -> {
                if (!isInPictureInPictureMode) {
                    onPictureInPictureExited()
                }
            }
            else -> {}
        }
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        pipModeState.value = isInPictureInPictureMode
    }

    final override fun onUserInteraction() {
        // Each touch or key interaction restarts the timer before the default handling runs.
        inactivityViewModel.restartInactivityTimer()
        super.onUserInteraction()
    }

    final override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Fires when the user leaves the app, for example by pressing Home. It floats the screen
        // only while the flag set through setPictureInPictureSupported allows it.
        if (isPictureInPictureAllowed) enterPictureInPictureIfSupported()
    }
}
