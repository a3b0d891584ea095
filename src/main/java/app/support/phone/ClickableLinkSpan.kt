/*
 * Clickable span that first cancels the widget's pending input events and then runs the callback;
 * when drawn, it changes only the underline flag of the text paint.
 */
package app.support.phone

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ClickableLinkSpan(private val onClick: () -> Unit, private val underlined: Boolean) : ClickableSpan() {

    override fun onClick(widget: View) {
        widget.cancelPendingInputEvents()
        onClick()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = underlined
    }

}
