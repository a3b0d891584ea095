/*
 * One function object whose behaviour is picked by kind: 1 removes a continuation from a listener
 * registry, 0 maps a list index to a key through DispatchingFunction, and any other kind passes an
 * index and its element to KoinFactoryMapper.
 */
package app.compose.lambdas4

import app.di5.KoinFactoryMapper
import app.koin.modules.DispatchingFunction
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CancellableContinuation
import listeners.ListenerRegistry

class SwitchingFunction1(val kind: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (this.kind) {

            1 -> {
                val cause = p1 as Throwable?
                val listenerRegistry = first as ListenerRegistry
                val lock = listenerRegistry.lock
                @Suppress("UNCHECKED_CAST")
                val cont = second as CancellableContinuation<Unit>
                // Holding the registry's lock serializes this removal with other code that locks
                // the same object.
                synchronized(lock) { listenerRegistry.listeners.remove(cont) }

                Unit
            }


            0 -> {
                val i = p1 as Int
                (first as DispatchingFunction).invoke((second as List<*>)[i])
            }
            else -> {
                val i = p1 as Int
                (first as KoinFactoryMapper)(i, (second as ImmutableList<*>)[i])
            }
        }
    }
}
