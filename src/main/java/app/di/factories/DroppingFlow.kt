/*
 * Wraps an upstream flow and, on every collect, pairs a new Int counter with the downstream
 * collector in the kotlinx drop collector.
 */
package app.di.factories

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.`FlowKt__LimitKt$drop$2$1`

class DroppingFlow(@JvmField val upstream: Flow4<Any>) : Flow4<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        val skipped = Ref.IntRef()
        upstream.collect(`FlowKt__LimitKt$drop$2$1`<Any>(skipped, collector))
    }
}
