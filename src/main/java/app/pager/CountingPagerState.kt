package app.pager

import androidx.compose.foundation.pager.g_2
import androidx.compose.runtime.q_2
import saveable.Savers
import state.StateSaveLambda

/**
 * The page count is read from a replaceable provider rather than fixed at construction.
 */
class CountingPagerState(
    initialPage: Int,
    initialPageOffsetFraction: Float,
    pageCount: () -> Int
) : g_2(initialPage, initialPageOffsetFraction) {

    // Holds the page count provider so that a replaced provider is observed
    @JvmField
    val pageCountState = q_2.f(pageCount)

    /**
     * The current provider is invoked on every call, so the count is never stored here.
     */
    override fun n(): Int = pageCountState.value.invoke()

    companion object {
        // Restoring goes through CompositeLambda case 0
        @JvmField
        val Saver = Savers.listSaver(StateSaveLambda(20), CompositeLambda(0))
    }
}
