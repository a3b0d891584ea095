package app.ui

import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.util.DimensionUtils

abstract class BaseDialogFragment : DialogFragment() {

    open fun shouldUseFullWidth(): Boolean = false

    final override fun onStart() {
        super.onStart()
        // Width is a fixed 450dp on large screens (smallest width 600dp or more); otherwise 90% of
        // screen width, or full width.
        dialog?.window?.setLayout(
            if (resources.configuration.smallestScreenWidthDp >= 600) DimensionUtils.dpToPx(450)
            else (resources.displayMetrics.widthPixels * if (shouldUseFullWidth()) 1.0 else 0.9).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
