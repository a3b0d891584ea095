package listener

import android.view.KeyEvent
import android.widget.TextView

/** Runs [onAction] on the keyboard's action key and consumes it. Used by OrderSummaryFragment. */
class ImeActionListener(private val onAction: () -> Unit) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        onAction()
        return true
    }
}
