// Stand-in for Shipbook's io.shipbook.shipbooksdk.Log (shipbooksdk, not served by Maven Central): a
// tagged logger; messages are kept in memory, nothing is uploaded.
package io.shipbook.shipbooksdk

import io.shipbook.shipbooksdk.Models.Severity
import java.util.Date

class Log(val tag: String) {
    var severity: Severity = Severity.Verbose
    var callStackSeverity: Severity = Severity.Off

    fun message(
        severity: Severity, msg: String, callStack: List<StackTraceElement>?, throwable: Throwable?,
        function: String?, fileName: String?, lineNumber: Int?, className: String?, time: Date,
    ) {
        synchronized(messages) {
            messages.add(Message(tag, severity, msg, callStack, throwable, function, fileName, lineNumber, className, time))
            if (messages.size > 1000) messages.removeAt(0)
        }
    }

    data class Message(
        val tag: String, val severity: Severity, val msg: String, val callStack: List<StackTraceElement>?,
        val throwable: Throwable?, val function: String?, val fileName: String?, val lineNumber: Int?,
        val className: String?, val time: Date,
    )

    companion object {
        /** The latest messages of every logger. */
        val messages = mutableListOf<Message>()
    }
}
