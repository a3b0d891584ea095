package values

/** The user id a chat box event carries: a plain string. */
typealias ChatString = String
