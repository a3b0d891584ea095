/*
 * Returns a scroll view to the fragment's saved vertical position after a short wait.
 */
package de.galronia.app.product.detail.fragment

import androidx.core.widget.NestedScrollView
import kotlinx.coroutines.delay

suspend fun ProductDetailFragment.restorePreviousScrollPosition(it: NestedScrollView) {
    delay(500)
    val newY = scrollPosition
    // Passes deltas from the current offsets: at scrollY 200 with a saved 800, it scrolls down 600
    // and back to x 0 over 250 ms.
    it.smoothScrollBy(0 - it.scrollX, newY - it.scrollY, 250)
}
