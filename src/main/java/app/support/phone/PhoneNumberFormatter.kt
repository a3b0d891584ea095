/*
 * TextWatcher that normalises a phone field after every edit. If the text has spaces, they are
 * stripped. Otherwise, if it has lowercase letters, those are uppercased. Otherwise every fourth
 * character gets a span that draws a trailing space, so the text shows in groups of four while the
 * stored value stays unchanged. Both rewrites replace the whole text through setText, so the
 * cursor is restored afterwards by hand.
 */
package app.support.phone

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ReplacementSpan
import android.widget.EditText
import app.input.PhoneFieldHolder
import java.util.Locale

class PhoneNumberFormatter(private val phoneField: PhoneFieldHolder) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        val editText = phoneField.editText as EditText
        val currentText = phoneField.currentText()
        if (currentText.contains(" ")) {
            val currentCursorPosition = editText.selectionEnd
            // Spaces to the left of the cursor are counted so the cursor can shift back by that
            // many. For example, "12 34|5" has the cursor at 5 with one space before it, and it
            // ends at 4 in "12345".
            val leftText = phoneField.currentText().substring(0, editText.selectionEnd)
            val spacesOnLeftSide = leftText.filter { it.isWhitespace() }.length
            setText(phoneField.currentText().replace(" ", ""))
            setCursorPosition(currentCursorPosition - spacesOnLeftSide)
        } else if (currentText.any { it.isLowerCase() }) {
            val currentCursorPosition = editText.selectionEnd
            setText(phoneField.currentText().uppercase(Locale.getDefault()))
            // The cursor is put back at the same index in the uppercased text.
            setCursorPosition(currentCursorPosition)
        } else {
            editable?.run {
                // Old separator spans are removed first so that repeated passes do not stack them.
                getSpans(0, length, SpaceSeparatorSpan::class.java).forEach {
                    removeSpan(it)
                }
                if (isNotBlank()) {
                    // Each index i divisible by 4 marks character i-1, the last of its group. For
                    // length 9, characters 3 and 7 are marked, which shows as "1234 5678 9".
                    for (i in 1..length) {
                        if (i % 4 == 0) {
                            setSpan(
                                SpaceSeparatorSpan(),
                                i - 1,
                                i,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    fun setCursorPosition(pos: Int) {
        (phoneField.editText as EditText).setSelection(pos)
    }

    fun setText(text: String) {
        (phoneField.editText as EditText).setText(text)
    }

    // Draws the spanned text followed by a space, visually grouping the input
    class SpaceSeparatorSpan: ReplacementSpan() {
        override fun draw(
            pCanvas: Canvas,
            pText: CharSequence?,
            pStart: Int,
            pEnd: Int,
            pX: Float,
            pTop: Int,
            pY: Int,
            pBottom: Int,
            pPaint: Paint
        ) {
            // Null or blank text draws nothing.
            if(pText.isNullOrBlank().not()) {
                val text = pText!!.subSequence(pStart, pEnd)
                pCanvas.drawText("$text ", pX, pY.toFloat(), pPaint)
            }
        }

        override fun getSize(
            pPaint: Paint,
            pText: CharSequence?,
            pStart: Int,
            pEnd: Int,
            pFm: Paint.FontMetricsInt?
        ): Int {
            // The reported width is the spanned text plus one space, truncated to Int, which
            // reserves room for the space that draw appends.
            val spaceWidth = pPaint.measureText(" ", 0, 1)
            val textWidth = pPaint.measureText(pText, pStart, pEnd)
            return (spaceWidth + textWidth).toInt()
        }

    }
}
