package app.tracking.common

import java.util.Locale

private val WHITESPACE_REGEX = "\\s+".toRegex()

internal val SINGLE_WHITESPACE_REGEX = "\\s".toRegex()

internal fun capitalizeFirst(text: String): String {
    // The default locale affects the result, for example Turkish "i" becomes "İ".
    val locale = Locale.getDefault()
    return if (text.isNotEmpty()) {
        val firstChar = text[0]
        val capitalizedFirstChar =
            if (firstChar.isLowerCase())
                // Titlecase may add characters: "ß" becomes "Ss", so the result can grow.
                firstChar.titlecase(locale)
            else firstChar.toString()
        capitalizedFirstChar + text.substring(1)
    } else {
        text
    }
}

/**
 * Returns a new string with collapsed spaces and removed leading and trailing spaces.
 * @return a trimmed string with collapsed whitespace
 */
internal fun String.trimAndCollapseSpaces(): String {
    // Any whitespace run, including tabs and newlines, becomes one space: "  a \t b\n" gives "a
    // b".
    return replace(WHITESPACE_REGEX, " ").trim()
}

/**
 * - Returns the current string if it contains any text
 * - Calls the given [defaultValueBlock] to retrieve a non-null String
 * @param defaultValueBlock - a callable string returning block
 * @return non-null string, which is either filled, or the one returned by [defaultValueBlock]
 */
internal inline fun String?.ifBlankOrDefault(defaultValueBlock: () -> String): String {
    // Inline, so the default block runs only for null or whitespace-only strings.
    return if (isNullOrBlank()) {
        defaultValueBlock()
    } else {
        this
    }
}

/**
 * Returns true if the string is not null and contains any non-whitespace character
 * @return true if the string contains any non-whitespace character
 */
internal fun String?.hasText(): Boolean {
    // Null and whitespace-only strings both give false.
    return !isNullOrBlank()
}
