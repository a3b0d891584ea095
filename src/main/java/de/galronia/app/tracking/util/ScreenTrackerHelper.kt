/*
 * Fires a screen-tracking callback for a tab based on the lifecycle, the on-screen visibility of a
 * full-size Box and the caller's flags. Lifecycle effects toggle the paused flag and the layout
 * callback sets visibility. Each recomposition recomputes whether tracking is enabled and, if it
 * is, launches the callback.
 */
package de.galronia.app.tracking.util

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect

/**
 * Workaround to track screen events not only based on the screen lifecycle.
 * This helper composable is used to observe tabs and force screen events
 * for the currently active / visible tab.
 */
@Composable
fun ScreenTrackerHelper(
    trigger: Boolean?,
    onScreenTrackingEnabled: () -> Unit,
    modifier: Modifier = Modifier,
    resumeTracking: Boolean = false,
) {
    // Starts paused, so nothing fires before the first ON_RESUME.
    val paused = remember { mutableStateOf(true) }
    val trackingEnabled = remember { mutableStateOf(false) }
    val resumeTrackingState = remember { mutableStateOf(resumeTracking) }
    val visibilityState = remember { mutableStateOf<Boolean?>(null) }

    val view = LocalView.current
    val visibilityChecker: (LayoutCoordinates) -> Unit = remember(view) {
        { coordinates ->
            val bounds = coordinates.boundsInWindow()
            // Counts as visible only if the view is shown and the Box has a non-zero area in the
            // window. Before the first layout the state stays null, which is treated as not
            // visible.
            visibilityState.value = view.isShown && bounds.width > 0f && bounds.height > 0f
        }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .onGloballyPositioned(visibilityChecker),
    )

    // True when resumeTracking differs from the value seen in the previous composition
    var resumeTrackingChanged = if (resumeTrackingState.value == resumeTracking) {
        false
    } else {
        resumeTrackingState.value = resumeTracking
        true
    }

    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        paused.value = false
    }

    LifecycleEventEffect(Lifecycle.Event.ON_PAUSE) {
        paused.value = true
    }

    // Example: while resumed, resumeTracking switching from false to true enables tracking even if
    // the tab is hidden. Otherwise visibility and trigger must both be true.
    trackingEnabled.value = !paused.value &&
        ((visibilityState.value == true && trigger == true) || (resumeTrackingChanged && resumeTracking))

    if (trackingEnabled.value) {
        // Keyed on Unit, so the callback runs once each time this branch enters composition.
        LaunchedEffect(Unit) {
            onScreenTrackingEnabled()
            trackingEnabled.value = false
            resumeTrackingChanged = false
        }
    }
}
