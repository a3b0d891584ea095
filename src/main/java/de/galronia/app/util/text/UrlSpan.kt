package de.galronia.app.util.text

import android.text.TextPaint
import android.text.style.URLSpan

/**
 * [URLSpan] for clickable links.
 * @param url link to open.
 * @param isUnderlined flag specifying whether links should be underlined.
 */
class UrlSpan(
    val url: String,
    val isUnderlined: Boolean = true
) : URLSpan(url) {

    /**
     * Spans with the same url and isUnderlined compare equal, and hashCode uses the same two
     * fields to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || ((other is UrlSpan) && other.url == url && other.isUnderlined == isUnderlined)
    }

    override fun hashCode(): Int = url.hashCode() * 31 + isUnderlined.hashCode()

    override fun toString(): String = "UrlSpan(url=$url, isUnderlined=$isUnderlined)"

    override fun updateDrawState(textPaint: TextPaint) {
        // The super call applies the link color and underline first, and the next line then
        // overrides the underline with isUnderlined.
        super.updateDrawState(textPaint)
        textPaint.isUnderlineText = isUnderlined
    }
}
