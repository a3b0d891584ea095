/*
 * Holds restore state for a SavedStateOwner and hooks into the owner's lifecycle once. attach runs
 * the onAttach action, then registers a RestarterObserver that toggles active on start and stop.
 */
package lifecycle.restarter

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import app.search.navigation.LazyActionFunction
import savedstate.SavedStateOwner
import sync.SyncLock

class SavedStateRestarter(
    val owner: SavedStateOwner,
    val onAttach: LazyActionFunction,
) {
    var attached = false
    var savedState: Bundle? = null
    var restored = false
    val registry = SyncLock()
    val providers = mutableMapOf<String, Any>()

    /**
     * Set to `true` on [Lifecycle.Event.ON_START] and to `false` on
     * [Lifecycle.Event.ON_STOP].
     */
    var active = true

    /**
     * Attaches this restarter to the owner's lifecycle.
     */
    fun attach() {
        // attach must run while the owner's lifecycle is still INITIALIZED. At any later state it
        // throws before doing anything.
        if (owner.lifecycle.currentState != Lifecycle.State.INITIALIZED) {
            throw IllegalStateException(
                "Restarter must be created only during " +
                    "owner's initialization stage"
            )
        }
        // A second call throws instead of running onAttach again and adding another observer.
        if (attached) {
            throw IllegalStateException("SavedStateRegistry was already attached.")
        }
        onAttach()
        owner.lifecycle.addObserver(RestarterObserver(this))

        attached = true
    }
}
