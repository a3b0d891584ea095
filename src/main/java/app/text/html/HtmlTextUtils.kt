package app.text.html

import android.text.Html
import android.text.Spanned

/**
 * Collapses whitespace runs not directly after "<br>", so "a \t b" becomes "a b".
 */
private val whitespaceRegex = "(?<!<br>)\\s+".toRegex()
val String.asHtmlSpanned: Spanned
    get() {
        // Newlines become <br> before whitespace collapses, because \s also matches \n and would
        // otherwise turn line breaks into spaces.
        return this.replace(oldValue = "&nbsp;", newValue = " ")
            .replace(
                oldValue = "\n",
                newValue = "<br>",
            )
            .let { s ->
                s.replace(whitespaceRegex, " ")
            }
            .let { str ->
                Html.fromHtml(str, Html.FROM_HTML_MODE_COMPACT)
            }
    }

/** Returns this string, or throws [IllegalArgumentException] with the given message if it is null or blank. */
fun String?.requireNotNullOrBlank(exceptionMessage: () -> Any): String {
    // A blank string is treated the same as null.
    val value = if (this == null || this.isBlank()) null else this
    return requireNotNull(value) { exceptionMessage() }
}
