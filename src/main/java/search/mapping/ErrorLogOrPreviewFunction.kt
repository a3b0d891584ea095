/*
 * Dispatches on index: 0 logs a message and throwable as an error and returns Unit, while any
 * other index ignores the first argument and returns the id of the second as a Preview.
 */
package search.mapping

import co.touchlab.kermit.Severity
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import logging.Logging

internal class ErrorLogOrPreviewFunction(val index: Int) : (Any, Any) -> Any {
    override fun invoke(p1: Any, p2: Any): Any =
        when (index) {
            0 -> {
                // Both casts throw ClassCastException if the caller passes other types.
                val message = p1 as String
                val throwable = p2 as Throwable
                val logger = Logging.logger
                // Only forwards the error when the configured minimum severity allows it.
                if (logger.config.minSeverity <= Severity.Error) {
                    logger.logError(message, throwable)
                }
                Unit
            }
            else -> (p2 as FeedShowUiModel.Upcoming.Preview).id
        }
}
