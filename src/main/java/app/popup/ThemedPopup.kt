/*
 * Wraps a PopupWindow for a given context, exposing an 8 dp spacing in pixels and a nullable
 * string callback, and dismissal closes the popup only while it is showing.
 */
package app.popup

import android.content.Context
import android.widget.PopupWindow
import app.display.DisplayUtils
import app.uc.theme.ThemeData

class ThemedPopup(
    private val context: Context,
    theme: ThemeData
) : PopupWindow.OnDismissListener {

    private val popup = PopupWindow()

    var dismissCallback: ((String) -> Unit)? = null

    // 8 dp converted to pixels for this popup's context.
    fun spacingPx(): Int = DisplayUtils.dpToPx(context, 8)

    override fun onDismiss() {
        if (popup.isShowing) {
            popup.dismiss()
        }
    }
}
