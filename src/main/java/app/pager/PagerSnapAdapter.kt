/*
 * A PagerState is exposed through W_2, with each method read from or forwarded to a pager member,
 * while every L_2 call goes to delegate.
 */
package app.pager

import B.L_2
import J.W_2
import androidx.compose.foundation.pager.PagerState
import kotlin.math.roundToInt

class PagerSnapAdapter(
    val delegate: L_2,
    val pagerState: PagerState
) : W_2, L_2 by delegate {

    override fun a() = pagerState.n()

    /**
     * first() throws NoSuchElementException when m().i() is empty.
     */
    override fun b() =
        pagerState.m().i().first().index

    override fun c(page: Int, offset: Int) {
        pagerState.u(
            page,
            offset / pagerState.p().toFloat(),
            true
        )
    }

    override fun f() = pagerState.f
    override fun g() = pagerState.e

    override fun d(page: Int): Int {
        // For example, with p() 100, k() 2, l() 0.5 and page 5, the distance is 300 - 50 = 250.
        val totalDistance =
            (
                pagerState.p() * (page - pagerState.k()) -
                    pagerState.l() * pagerState.p() +
                    0
                ).roundToInt()
        // Keep the resulting scroll position within the pager's scroll bounds.
        val targetPageOffset =
            scrollPositionPx(pagerState) + totalDistance
        // Continuing the example, the position is 250 and the target is 500. If g is 400, the
        // target clamps to 400 and the method returns 150.
        return (targetPageOffset.coerceIn(pagerState.h, pagerState.g) - scrollPositionPx(pagerState)).toInt()
    }
}
