package de.galronia.app.util.text

import app.support.phone.ClickableLinkSpan
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorInt

/**
 * Only the first occurrence of boldText is bolded.
 */
fun CharSequence.bold(boldText: String) = applySpans(boldText, StyleSpan(Typeface.BOLD))

/**
 * Transforms a portion of a regular text to a clickable one.
 *
 * @param clickableText A portion of the text which should be clickable
 * @param asLink A flag which indicates whether the actual clickable text should have an underline to indicate hyperlink meaning
 * @param textColor Text color of the clickable text portion
 * @param onClicked Lambda triggered onClick for the given span
 * @return an updated text with properly applied spans and click listeners
 */
fun CharSequence.clickable(
    clickableText: String,
    asLink: Boolean = false,
    @ColorInt textColor: Int? = null,
    onClicked: () -> Unit
) = applySpans(clickableText, *(listOfNotNull<CharacterStyle>(textColor?.let { ForegroundColorSpan(it) }, ClickableLinkSpan(onClicked, asLink))).toTypedArray())

/**
 * Creates a span with a linked text color and URL.
 *
 * @param clickableText Text which should be bound to the href URL.
 * @param url URL which should be used when clicking on the given [clickableText].
 * @param textColor Color of the text where the URL should be bound to.
 */
fun CharSequence.linkWithColor(
    clickableText: String,
    url: String,
    @ColorInt textColor: Int?
) = applySpans(clickableText, UrlSpan(url), textColor?.let { ForegroundColorSpan(it) })

fun CharSequence.applySpans(
    spannableText: String,
    vararg spans: CharacterStyle?
): CharSequence {
    // Only the first occurrence is spanned, and an empty spannableText matches at 0 with an empty
    // range.
    val startIndex = toString().indexOf(spannableText)
    // When the text is absent, the receiver itself is returned without any spans.
    if (startIndex == -1) return this

    val endIndex = startIndex + spannableText.length
    // This copies the text and any existing spans, and the receiver is left unmodified.
    val spannable = SpannableString(this)
    // Null spans are skipped, and every remaining span covers the same range.
    spans.filterNotNull().forEach {
        spannable.setSpan(it, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return spannable
}
