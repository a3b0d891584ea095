package de.galronia.app.helper

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class AlphaLinearLayoutManager : LinearLayoutManager() {

    override fun B0(
        dy: Int,
        recycler: RecyclerView.Recycler?,
        state: RecyclerView.State?
    ): Int {
        // Recomputed before delegating, so alphas follow child positions as they are before the
        // call.
        updateChildAlphas()
        return super.B0(dy, recycler, state)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State?) {
        super.onLayoutChildren(recycler, state)
        // Runs after layout so freshly laid out children get their alpha.
        updateChildAlphas()
    }

    // Fades children that are partly outside the visible area, down to a minimum alpha of 0.3
    fun updateChildAlphas() {
        for (i in 0 until G()) {
            F(i)?.also {
                val position = RecyclerView.l_2.O(it)
                val offset = RecyclerView.l_2.L(it)
                val alpha = if (offset < 0) {
                    position.toFloat() / F
                } else {
                    // Example: offset 100, position 300, F 200 gives (200 - 100) / (300 - 100) =
                    // 0.5.
                    if (position > F) {
                        (F - offset).toFloat() / (position - offset)
                    } else {
                        1f
                    }
                }
                // Example: position 30 with F 200 gives 0.15, raised to 0.3.
                it.alpha = alpha.coerceAtLeast(0.3f)
            }
        }
    }
}
