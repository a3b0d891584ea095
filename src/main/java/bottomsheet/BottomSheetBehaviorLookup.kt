package bottomsheet

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Written from its caller (RegisterForRenreZoDialogFragment): the behavior of the fragment's bottom sheet dialog, if it shows one. */
fun findBottomSheetBehavior(fragment: BottomSheetDialogFragment): BottomSheetBehavior<*>? =
    (fragment.dialog as? BottomSheetDialog)?.behavior
