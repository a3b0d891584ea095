package base

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Written from its subclass (RegisterForRenreZoDialogFragment): a bottom sheet dialog fragment that
 * sets the app's bottom sheet style.
 */
abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {
    fun setupDialogStyle() = setStyle(STYLE_NORMAL, app.R.style.CustomBottomSheetDialogTheme)
}
