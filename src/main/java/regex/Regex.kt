package regex

/** Any run of white space (removed from phone numbers before they are shown). Written from its caller (CheckoutConfirmationFragment). */
val WHITESPACE_REGEX = "\\s+".toRegex()
