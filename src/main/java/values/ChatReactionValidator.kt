package values

/** The chat models' text fields (ids, user ids, user names): plain strings. */
typealias ChatReactionValidator = String
