package lifecycle.restarter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Keeps [SavedStateRestarter.active] in sync with the owner's lifecycle.
 *
 * The flag is set when [Lifecycle.Event.ON_START] is passed and cleared when
 * [Lifecycle.Event.ON_STOP] is passed.
 */
internal class RestarterObserver(
    val restarter: SavedStateRestarter,
) : LifecycleEventObserver {
    /**
     * Events other than ON_START and ON_STOP leave the flag alone. It keeps its last value through
     * pause, resume and destroy.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_START) {
            restarter.active = true
        } else if (event == Lifecycle.Event.ON_STOP) {
            restarter.active = false
        }
    }
}
