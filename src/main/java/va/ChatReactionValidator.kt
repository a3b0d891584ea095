package va

/** The chat session token: a plain string. */
typealias ChatReactionValidator = String
