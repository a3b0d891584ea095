/*
 * Logs the given session flow error under a fixed message; nothing is emitted or rethrown.
 */
package de.galronia.app.viewmodel.lifecycle

import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2

public suspend fun FlowCollector<*>.logSessionFlowError(error: Throwable) {
    Logger2.e(error, "Error down-streaming the session!")
}
