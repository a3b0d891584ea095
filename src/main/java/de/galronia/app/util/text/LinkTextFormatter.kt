package de.galronia.app.util.text

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View

/** Makes a part of a text tappable. */
object LinkTextFormatter {

    /**
     * [text] with its first [linkString] as a link that runs [onClick]; when [text] does not hold
     * it, [linkString] is appended after a space.
     */
    fun format(text: String, linkString: String, onClick: () -> Unit): CharSequence {
        val full = if (text.contains(linkString)) text else "$text $linkString"
        val start = full.indexOf(linkString)
        return SpannableString(full).apply {
            setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) = onClick()
                },
                start, start + linkString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
    }
}
