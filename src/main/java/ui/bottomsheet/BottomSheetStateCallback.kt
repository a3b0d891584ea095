/*
 * Adapts BottomSheetCallback to a lambda, forwarding only state changes.
 */
package ui.bottomsheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class BottomSheetStateCallback(
    private val onStateChanged: (bottomSheet: View, newState: Int) -> Unit,
) : BottomSheetBehavior.BottomSheetCallback() {

    /**
     * Slide progress is ignored; only state transitions reach the lambda.
     */
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        onStateChanged.invoke(bottomSheet, newState)
    }
}
