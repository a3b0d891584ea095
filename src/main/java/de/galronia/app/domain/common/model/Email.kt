/*
 * Wraps an email string and offers a check that throws IllegalArgumentException through require
 * when the string holds whitespace, a control character or ß, or fails the full address pattern.
 */
package de.galronia.app.domain.common.model

import kotlin.text.RegexOption

@JvmInline
value class Email(val value: String) {
    companion object {
        /**
         * Runs the four checks left to right and stops at the first failure; the constructor
         * itself accepts any string.
         */
        fun validate(value: String) {
            require(value.notContainsWhiteSpaceCharacter() && value.notContainsControlCharacter() && value.notContainsInvalidLatinExtendedCharacter() && value.doesMatchEmailPattern()) { "Email value is not valid!" }
        }
    }
}

private fun String.notContainsWhiteSpaceCharacter(): Boolean = !WHITESPACE_REGEX.containsMatchIn(this)

private fun String.notContainsControlCharacter(): Boolean = !CONTROL_CHAR_REGEX.containsMatchIn(this)

private fun String.notContainsInvalidLatinExtendedCharacter(): Boolean = !SHARP_S_REGEX.containsMatchIn(this)

private fun String.doesMatchEmailPattern(): Boolean = EMAIL_PATTERN matches this

private val WHITESPACE_REGEX = "\\s".toRegex()
private val CONTROL_CHAR_REGEX = "\\p{Cc}".toRegex()
private val SHARP_S_REGEX = "ß".toRegex()
private val EMAIL_PATTERN =
    """^([a-zA-Z0-9_\+\-])+([*\.][a-zA-Z0-9_\+\-]+)*@[a-zA-Z0-9äöüÄÖÜ_](([a-zA-Z0-9äöüÄÖÜ_\-])*[a-zA-Z0-9äöüÄÖÜ_])?(\.[a-zA-Z0-9äöüÄÖÜ_](([a-zA-Z0-9äöüÄÖÜ_\-])*[a-zA-Z0-9äöüÄÖÜ_])?)*\.[A-Za-z]{2,63}$""".toRegex(
        RegexOption.IGNORE_CASE,
    )
