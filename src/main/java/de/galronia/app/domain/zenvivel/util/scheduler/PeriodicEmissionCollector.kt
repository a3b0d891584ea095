/*
 * Turns each flow emission into one call of the given action and ignores the emitted value.
 */
package de.galronia.app.domain.zenvivel.util.scheduler

import kotlinx.coroutines.flow.FlowCollector

internal class PeriodicEmissionCollector<T>(
    private val action: suspend () -> Unit,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        action()
    }
}
