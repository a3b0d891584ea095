package validation

/**
 * This string when it is neither null nor blank; otherwise throws IllegalArgumentException with
 * the message [lazyMessage] gives.
 */
inline fun String?.requireNotBlank(lazyMessage: () -> Any): String {
    require(!isNullOrBlank(), lazyMessage)
    return this!!
}
