package de.galronia.app.domain.monitor.domain

/** One log line for the monitor: its priority, text, tag, the user it concerns and where it came from. */
data class LogEntry(
    val level: Int,
    val msg: String,
    val tag: String?,
    val userId: String?,
    val throwable: Throwable?,
    val stackTraceElement: StackTraceElement?,
)
