/*
 * Builds the fragment's dialog as a BottomSheetDialog and configures its behavior and window
 * before returning it.
 */
package ui.bottomsheet

import android.app.Dialog
import android.os.Bundle
import app.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet dialog fragment that opens expanded, reacts to state changes of its
 * behavior and uses a custom theme and window animation.
 */
abstract class ComposeBottomSheetDialogFragment: BottomSheetDialogFragment() {
    override fun getTheme(): Int = R.style.CustomBottomSheetDialogTheme
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast assumes the superclass creates a BottomSheetDialog; any other dialog type
        // throws ClassCastException.
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

            behavior.addBottomSheetCallback(
                BottomSheetStateCallback { _, newState ->
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        // Once hidden, the sheet is set hidden again and dragging is turned off so
                        // no gesture moves it back.
                        behavior.state = BottomSheetBehavior.STATE_HIDDEN
                        behavior.isDraggable = false
                    }
                },
            )

            // window may be null, in which case no animation style is applied.
            window?.setWindowAnimations(R.style.BottomSheetAnimationStyle)
        }
    }

}
