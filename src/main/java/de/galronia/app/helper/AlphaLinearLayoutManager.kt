package de.galronia.app.helper

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class AlphaLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun scrollVerticallyBy(
        dy: Int,
        recycler: RecyclerView.Recycler?,
        state: RecyclerView.State?
    ): Int {
        // Recomputed after delegating, so alphas follow child positions as they are after the
        // call.
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        updateChildAlphas()
        return scrolled
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State?) {
        super.onLayoutChildren(recycler, state)
        // Runs after layout so freshly laid out children get their alpha.
        updateChildAlphas()
    }

    // Fades children that are partly outside the visible area, down to a minimum alpha of 0.3
    fun updateChildAlphas() {
        for (i in 0 until childCount) {
            getChildAt(i)?.also {
                val position = getDecoratedBottom(it)
                val offset = getDecoratedTop(it)
                val alpha = if (offset < 0) {
                    position.toFloat() / height
                } else {
                    // Example: offset 100, position 300, height 200 gives (200 - 100) / (300 - 100) =
                    // 0.5.
                    if (position > height) {
                        (height - offset).toFloat() / (position - offset)
                    } else {
                        1f
                    }
                }
                // Example: position 30 with height 200 gives 0.15, raised to 0.3.
                it.alpha = alpha.coerceAtLeast(0.3f)
            }
        }
    }
}
