/*
 * An inline class wrapping a trace name string; the companion builds a new predefined name on each
 * access.
 */
package app.tracing

import kotlin.jvm.JvmInline

@JvmInline
value class TraceName(val value: String) {

    companion object {

        val pdpLoadAndRenderState: TraceName
            get() = TraceName("pdp_load_and_render_state")
    }
}
