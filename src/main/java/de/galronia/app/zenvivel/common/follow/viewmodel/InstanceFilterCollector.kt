/*
 * Wraps a downstream collector and forwards only UserInformation.Loaded values; every other value,
 * null included, is dropped without error.
 */
package de.galronia.app.zenvivel.common.follow.viewmodel

import de.galronia.app.zenvivel.feed.model.UserInformation
import kotlinx.coroutines.flow.FlowCollector

class InstanceFilterCollector(val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is UserInformation.Loaded) {
            collector.emit(value)
        }
    }
}
