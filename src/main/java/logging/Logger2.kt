package logging

/** Second name under which callers reach the same log facade. */
typealias Logger2 = Logger
