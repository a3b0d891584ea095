/*
 * Keeps a saveable tracked index range in composition and clears it on a retake request, or after
 * a lifecycle pause while the session is visible.
 */
package tracking5

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import app.ui.TrackedIndexRange

@Composable
fun rememberTrackedIndices(
    isSessionVisible: Boolean? = null,
    retakeActionListener: MutableState<Boolean>? = null,
): TrackedIndexRange {
    // Survives configuration change and process recreation through the pair-based saver.
    val trackedRangeHolder = rememberSaveable(saver = TrackedIndicesSaver()) { TrackedIndexRange(IntRange.EMPTY) }

    // Starts true, so the first composition counts as coming back from a pause.
    val paused = remember { mutableStateOf(true) }

    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        paused.value = false
    }

    LifecycleEventEffect(Lifecycle.Event.ON_PAUSE) {
        paused.value = true
    }

    when {
        // A pending retake takes priority and is consumed here by resetting the flag, so it clears
        // the range only once.
        retakeActionListener != null && retakeActionListener.value -> {
            trackedRangeHolder.trackedRange = IntRange.EMPTY
            retakeActionListener.value = false
        }

        // A null or false visibility never clears the range on this branch.
        paused.value && isSessionVisible == true -> {
            trackedRangeHolder.trackedRange = IntRange.EMPTY
        }
    }
    // Runs on every composition, so a pause-triggered clear applies only to the first composition
    // after the pause.
    paused.value = false

    return trackedRangeHolder
}
