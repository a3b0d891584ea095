package app.callbacks2

import androidx.compose.foundation.gestures.o_2

/**
 * Forwards scroll deltas to [state]. [onPostScroll] records the source and goes
 * through the handler in `state.b` when one is set and either check on `state.a`
 * holds; otherwise it scrolls [state] directly.
 */
class DraggableScrollConnection(@JvmField val state: o_2) : NestedFlingHandler {

    override fun onPreFling(availableVelocity: Long): Long = state.c(state.k, availableVelocity, 1)

    override fun onPostScroll(l: Long, source: Int): Long {
        // The source is recorded before either branch, so the handler path reads it back from
        // state.j.
        state.j = source
        val reentrant = state.b
        // Without a handler, or with neither check true, the delta goes straight to state.c.
        return if (reentrant != null && (state.a.d() || state.a.b())) {
            reentrant.c(l, state.j, state.m)
        } else {
            state.c(state.k, l, source)
        }
    }
}
