package app.pager

import androidx.compose.foundation.pager.PagerState
import kotlin.math.roundToLong

// Current scroll position in pixels: whole pages plus the offset into the current page.
fun scrollPositionPx(pagerState: PagerState): Long {
    // Long arithmetic avoids Int overflow. With size 1000, page 3 and offset 0.25 the result is
    // 3250.
    val pageSizeWithSpacing = pagerState.p().toLong()
    return pageSizeWithSpacing * pagerState.k().toLong() +
        (pagerState.l() * pagerState.p()).roundToLong()
}
