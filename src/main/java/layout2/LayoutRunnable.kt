package layout2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.usercentrics.sdk.ui.secondLayer.a_2

// Kind 0 refreshes the second-layer view; any other kind re-lays out a RecyclerView.
class LayoutRunnable(
    private val view: ViewGroup,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            // Throws ClassCastException if a kind 0 runnable is given a view that is not an a_2.
            0 -> a_2.j(view as a_2)
            else -> {
                // Any non-zero kind requires a RecyclerView, or this cast throws.
                val recyclerView = view as RecyclerView
                recyclerView.requestLayout()
            }
        }
    }
}
