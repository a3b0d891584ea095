/*
 * Wraps a customer number that must consist only of digits.
 */
package de.galronia.app.domain.account.model

inline class CustomerNumber(val value: String) {
    init {
        // matches tests the whole string, so "0042" passes while "42a" or " 42" throws
        // IllegalArgumentException.
        require(DIGITS_PATTERN.matches(value)) { "The value: " + value + " is not a valid customer number" }
    }

    companion object {

        private val DIGITS_PATTERN = Regex("""\d+""")
    }
}
