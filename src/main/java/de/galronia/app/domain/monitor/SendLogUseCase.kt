/*
 * Saves a caller's log entry to the monitor repository, adding the customer id of the current
 * session when the session repository returns one. If the session lookup throws, a warning entry
 * describing that failure is saved first. The caller's entry is then still saved, so a failing
 * lookup leads to two saveLog calls.
 */
package de.galronia.app.domain.monitor

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException
import de.galronia.app.domain.monitor.domain.LogEntry
import app.monitor.MonitorRepository
import session.SessionRepository

class SendLogUseCase(
    private val monitorRepository: MonitorRepository,
    private val sessionRepository: SessionRepository,
) {
    suspend fun execute(logParameter: LogParameter) {
        val sessionState = runCatching { sessionRepository.getSession() }
        // A failed session lookup is logged, then the entry is sent without a customer id
        sessionState.exceptionOrNull()?.run {
            // Cancellation is rethrown rather than logged, because runCatching would otherwise
            // swallow coroutine cancellation and the use case would carry on.
            if (this is CancellationException) throw this
            monitorRepository.saveLog(
                LogEntry(
                    Log.WARN,
                    "Could not obtain user session",
                    SendLogUseCase::class.java.simpleName,
                    null,
                    this,
                    this.stackTrace.firstOrNull()
                )
            )
        }

        val currentSession = sessionState.getOrNull()

        val logEntry = LogEntry(
            logParameter.priority,
            logParameter.message,
            logParameter.tag,
            currentSession?.customerId,
            logParameter.throwable,
            logParameter.stackTraceElement
        )

        monitorRepository.saveLog(logEntry)
    }

    /**
     * These fields are copied unchanged into the LogEntry. Priority fills the same slot as
     * Log.WARN above.
     */
    data class LogParameter(
        val priority: Int,
        val message: String,
        val tag: String?,
        val throwable: Throwable?,
        val stackTraceElement: StackTraceElement?
    )
}
