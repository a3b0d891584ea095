package logging

/** A third name under which the chat library's settings store reaches the same log facade. */
typealias ErrorLogger = Logger
