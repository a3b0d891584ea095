/*
 * Implements four callback interfaces in one class. Each override casts the single target to a
 * different type, so an instance works only for the interface that matches its target.
 */
package app.clicklisteners

import android.os.Bundle
import app.bridge.CallArguments
import app.bridge.CallHandler
import app.bridge.CallResult
import app.events.ListenerEvent
import app.mapping.Mapping
import app.session.SessionState
import app.sessionevents.SessionEvent
import app.storage.StorageItem
import app.storage.StorageSource
import de.galronia.app.shake.ShakeContainerFragment

class CallbackAdapter(val target: Any?) :
    q2.v_2,
    Mapping.Mapper,
    ListenerEvent,
    CallHandler {
    override fun apply(o: Any?): Any? {
        // The target is cast but not used. The input comes back unchanged, and the cast throws if
        // it is null or not a StorageItem.
        target as StorageSource
        return o as StorageItem
    }

    override fun handle(
        arguments: CallArguments,
        result: CallResult,
    ) {
        (target as (CallArguments, CallResult) -> Any?).invoke(arguments, result)
    }

    /**
     * The roles are reversed here: the target is the event, and the argument is the listener that
     * receives it.
     */
    override fun invoke(o: Any?) {
        val event = target as SessionEvent
        (o as SessionState.Listener).onEvent(event)
    }

    /**
     * The key and bundle are ignored, and the fragment restores its own saved state.
     */
    override fun b(s: String, bundle: Bundle) {
        val fragment = target as ShakeContainerFragment
        fragment.restoreState(fragment.savedState)
    }
}
