package app.filter2

/**
 * A fun interface, so a Kotlin lambda can be passed as a filter.
 */
public fun interface StringFilter {

    /**
     * Verifies whether the provided string is accepted by the filter.
     *
     * @param value The string to be verified.
     * @return `true` if the string is accepted, otherwise `false`.
     */
    public fun accepts(value: String): Boolean
}
