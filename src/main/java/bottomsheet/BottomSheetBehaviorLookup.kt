package bottomsheet

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The behavior of the fragment's bottom sheet dialog, if it shows one (used by RegisterForRenreZoDialogFragment). */
fun findBottomSheetBehavior(fragment: BottomSheetDialogFragment): BottomSheetBehavior<*>? =
    (fragment.dialog as? BottomSheetDialog)?.behavior
