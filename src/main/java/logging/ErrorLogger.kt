package logging

/** Third name under which callers reach the same log facade. */
typealias ErrorLogger = Logger
