/*
 * Provides small TextView helpers for compound drawables, visibility driven by nullable text,
 * typeface style chosen by name, and struck-through text.
 */
@file:JvmName("TextViewUtilsKt")

package app.ui.widgets

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.TextView

/**
 * The bottom drawable is always cleared, and 0 means no drawable on that side.
 */
fun TextView.setDrawablesIntrinsic(left: Int = 0, top: Int = 0, right: Int = 0) {
    setCompoundDrawablesWithIntrinsicBounds(left, top, right, 0)
}

fun TextView.setTextOrHide(text: CharSequence?) {
  visibility = if (text == null) View.GONE else View.VISIBLE
  // Null text hides the view but keeps its previous text.
  text?.let { this.text = it }
}

fun TextView.setTextStyle(style: String) {
  when (style) {
    "bold" -> setTypeface(null, Typeface.BOLD)
    "italic" -> setTypeface(null, Typeface.ITALIC)
    else -> setTypeface(null, Typeface.NORMAL)
  }
}

fun TextView.setStrikethroughText(text: String?) {
  // Null text returns without changing the view.
  val content = text ?: return
  setText(SpannableString(content).apply {
    setSpan(StrikethroughSpan(), 0, content.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
  }, TextView.BufferType.SPANNABLE)
}
