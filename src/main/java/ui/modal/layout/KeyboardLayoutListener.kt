package ui.modal.layout

import android.graphics.Rect
import android.view.ViewTreeObserver

class KeyboardLayoutListener(private val keyboardAdjustmentsApi: ModalKeyboardAdjuster): ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val contentLayoutParams = keyboardAdjustmentsApi.contentLayoutParams

        val rect = Rect()
        val contentView = keyboardAdjustmentsApi.contentView
        contentView.getWindowVisibleDisplayFrame(rect)
        // The visible display frame excludes the area covered by the IME, so this height shrinks
        // while the keyboard is open.
        val height = rect.bottom - rect.top
        // If layout height changes, IME state has changed
        if (height != keyboardAdjustmentsApi.previousHeight) {
            val rootHeight = contentView.rootView.height
            // This difference also includes system bars, hence the quarter-screen threshold below.
            // Root 2000 and visible 1200 give 800, which exceeds 500, so the modal becomes 1200.
            // Visible 1900 gives 100, so the modal uses the full 2000.
            val keyboardHeight = rootHeight - height
            // Only modify layout height if keyboard takes up more than a quarter of the screen
            if (keyboardHeight > rootHeight / 4) {
                // Keyboard is open -- resize modal according to available height
                contentLayoutParams.height = rootHeight - keyboardHeight
            } else {
                // Keyboard is closed -- use the full root height
                contentLayoutParams.height = rootHeight
            }
            contentView.requestLayout()
            // The first callback always acts unless the height is 0, because previousHeight starts
            // at 0.
            keyboardAdjustmentsApi.previousHeight = height
        }
    }
}
