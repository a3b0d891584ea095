package display

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** The colour [id] in the fragment's theme. Used by OrderSummaryFragment. */
fun getColorFromResource(@ColorRes id: Int, fragment: Fragment): Int = ContextCompat.getColor(fragment.requireContext(), id)
