package de.galronia.app.zenvivel.feed.post.compose

import androidx.compose.foundation.pager.PagerState

/**
 * Seitenindicator des Medien-Pagers: scrollt den Pager zur angegebenen Seite.
 */
internal class PagerIndicatorPageScroller(
    private val pagerState: PagerState,
    private val pageIndex: Int,
) {
    /**
     * Suspends, so it must be called from a coroutine.
     */
    suspend fun scroll() {
        pagerState.g(pageIndex)
    }
}
