/*
 * Raises an IllegalArgumentException with the given message and never returns normally.
 */
package app.util

object ArgumentChecks {
    fun throwIllegalArgument(errorMessage: String): Nothing {
        throw IllegalArgumentException(errorMessage)
    }
}
