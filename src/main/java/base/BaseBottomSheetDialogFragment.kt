package base

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet dialog fragment that sets the app's bottom sheet style (subclassed by
 * RegisterForRenreZoDialogFragment).
 */
abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {
    fun setupDialogStyle() = setStyle(STYLE_NORMAL, app.R.style.CustomBottomSheetDialogTheme)
}
