/*
 * Resizes a modal activity's content view as the soft keyboard opens and closes. Construction
 * takes the first child of the content frame and attaches a layout listener that reads and updates
 * this object's fields.
 */
package ui.modal.layout

import android.view.View
import android.widget.FrameLayout
import com.urbanairship.android.layout.ui.ModalActivity

class ModalKeyboardAdjuster(activity: ModalActivity) {
    val contentView: View
    val contentLayoutParams: FrameLayout.LayoutParams
    /**
     * Last visible height seen by the listener; 0 until the first layout pass, so the first
     * nonzero height always triggers an adjustment.
     */
    var previousHeight: Int = 0
    init {
        contentView = activity.findViewById<FrameLayout>(android.R.id.content).getChildAt(0)
        contentView.viewTreeObserver.addOnGlobalLayoutListener(KeyboardLayoutListener(this))
        contentLayoutParams = (contentView.layoutParams as FrameLayout.LayoutParams)
    }
}
