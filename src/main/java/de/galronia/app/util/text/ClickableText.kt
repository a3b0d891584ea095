package de.galronia.app.util.text

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * [input] with the first occurrence of [clickableText] as a link in [color] that runs [onClick]
 * (used for CheckoutAddressFragment's terms text). Without the link text, the input is plain.
 */
fun clickableText(input: String, clickableText: String, underline: Boolean, color: Int, onClick: () -> Unit): CharSequence {
    val start = input.indexOf(clickableText)
    if (start < 0) return input
    return SpannableString(input).apply {
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick()
            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = underline
            }
        }, start, start + clickableText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
