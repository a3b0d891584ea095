package de.galronia.app.livetv

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.lifecycle.ViewModel
import de.galronia.app.helper.screenrotation.ScreenRotationForTrackingViewModel

/** Hears the screen turning between portrait and landscape (LiveTvPlayerFragment tracks it). */
interface ScreenRotationListener {
    fun onOrientationChanged(isHorizontal: Boolean)
}

/** The screens whose rotation is tracked. */
enum class ScreenRotationTrackingScreenName {
    TV_SHOW_INFO,
}

/**
 * Tells [liveTvShowListener] each time the screen turns (not the orientation it starts in); with
 * the activity's [ScreenRotationForTrackingViewModel] (tablets) it also reports that the screen
 * was rotated. Used by LiveTvPlayerFragment's compose view.
 */
@Composable
fun ScreenRotationListenerComposable(
    liveTvShowListener: ScreenRotationListener,
    viewModel: ViewModel,
) {
    val isHorizontal = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    val lastOrientation = remember { mutableStateOf(isHorizontal) }
    LaunchedEffect(isHorizontal) {
        if (isHorizontal == lastOrientation.value) return@LaunchedEffect
        lastOrientation.value = isHorizontal
        liveTvShowListener.onOrientationChanged(isHorizontal)
        (viewModel as? ScreenRotationForTrackingViewModel)?.onIsResumedWithoutRotationUpdated(false)
    }
}
