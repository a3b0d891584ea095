package regex

/** Any run of white space (removed from phone numbers before they are shown). Used by CheckoutConfirmationFragment. */
val WHITESPACE_REGEX = "\\s+".toRegex()
