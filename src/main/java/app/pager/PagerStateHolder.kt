/*
 * Keeps two snapshot states seeded from the constructor's initial values, together with an L_2
 * created from the initial page and 30 and 100.
 */
package app.pager

import J.L_2
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf

class PagerStateHolder(
    initialCurrentPage: Int,
    initialPageOffsetFraction: Float,
    val pagerState: PagerState
) {
    val currentPage = mutableIntStateOf(initialCurrentPage)
    val pageOffset = mutableFloatStateOf(initialPageOffsetFraction)

    val scrollAnimation = L_2(
        initialCurrentPage,
        30,
        100
    )

    /**
     * isAnimating and pendingResult are plain fields, so changing them does not notify snapshot
     * readers.
     */
    var isAnimating = false

    var pendingResult: Any? = null
}
