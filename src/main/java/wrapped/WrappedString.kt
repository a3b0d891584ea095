package wrapped

/** The chat models' show ids and message texts: plain strings. */
typealias WrappedString = String
