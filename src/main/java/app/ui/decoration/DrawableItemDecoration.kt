/*
 * Replaces the inherited item offsets so that the last item gets none and every other item gets a
 * trailing offset sized from a.
 */
package app.ui.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.q_2

/**
 * Divider decoration that adds no offset after the last item.
 */
class DrawableItemDecoration(context: Context) : q_2(context) {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemCount = state.b() - 1
        // A null lookup yields -1, which matches the last position only when state.b() returns 0.
        val itemPosition = RecyclerView.L(view)?.d() ?: -1
        if (itemPosition == itemCount) {
            outRect.setEmpty()
        } else {
            if (a == null) {
                outRect.set(0, 0, 0, 0)
                return
            }
            // When b equals VERTICAL the offset goes below the item using a's intrinsic height;
            // otherwise it goes to the right using the intrinsic width.
            if (b == LinearLayoutManager.VERTICAL) {
                outRect.set(0, 0, 0, a!!.intrinsicHeight)
            } else {
                outRect.set(0, 0, a!!.intrinsicWidth, 0)
            }
        }
    }
}
