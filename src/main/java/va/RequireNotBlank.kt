package va

import validation.ChatReactionValidator

/** This text as a checked, non-blank value; throws IllegalArgumentException when blank. */
fun String.requireNotBlank(): ChatReactionValidator = ChatReactionValidator(this)
