/*
 * Runs one of three bodies chosen by id, casting the four captured values to the types that body
 * expects; a caller that pairs an id with values of other types gets a cast exception. Id 0
 * advances a fling animation frame, id 1 builds a J.j0_2 and stores it in a holder, and any other
 * id fills a lazy row with recorded shows.
 */
package app.callbacks2

import J.j0_2
import J.n0_2
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.layout.SubcomposeLayoutState
import de.galronia.app.zenvivel.feed.model.StreamsFeedItemUiModel
import j0.G0_2
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

/** Lambda bodies selected by [id], with up to four captured values. */
class SwitchFunction1(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val id: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        return when (id) {
            0 -> {
                val remainingVelocity = first as Ref.FloatRef
                val flingLogic = second as androidx.compose.foundation.gestures.j_2
                val flingStartOffset = third as NestedFlingHandler
                val doFlingAnimation = fourth as FlingSettleFunction
                val animation = p0 as x.d_2
                // delta is how far the animated value has moved past the amount already accounted
                // for; a value of 10 with 7 recorded gives 3.
                val delta = ((animation.e as G0_2).value as Number).toFloat() - remainingVelocity.element

                if (!FloatThresholds.isNearZero(delta)) {
                    // If flingLogic.c consumed an amount differing from delta by 0.5 or more, a()
                    // is called on the animation and the frame ends without settling.
                    if (!FloatThresholds.isNearZero(delta - flingLogic.c(flingStartOffset, delta))) {
                        animation.a()
                        return Unit
                    }
                    remainingVelocity.element += delta
                }

                // FlingSettleFunction receives the accumulated total, and when it reports a
                // pending update, a() is called on the animation as well.
                if (doFlingAnimation.invoke(remainingVelocity.element)) {
                    animation.a()
                }
                Unit
            }
            1 -> {
                val holder = first as J.T_2
                val itemProvider = second as J.w_2
                val layoutState = third as SubcomposeLayoutState
                val prefetcher = fourth as n0_2
                holder.d = j0_2(itemProvider, layoutState, prefetcher)
                J.D_2(holder)
            }
            else -> {
                val recordedShows = first as StreamsFeedItemUiModel.RecordedShows
                val itemProvider = second as T0.k_2
                val firstAction = third as Function1<*, *>
                val secondAction = fourth as Function1<*, *>
                val lazyRow = p0 as H.A_2
                val shows = recordedShows.shows
                val size = shows.size
                val contentType = feed.ui.H_2(shows)
                val itemContent = feed.ui.I_2(shows, itemProvider, firstAction, secondAction)
                // Registers one item per show with no keys; contentType and itemContent are both
                // built from the same shows list.
                lazyRow.b(size, null, contentType, ComposableLambdaImpl(802480018, true, itemContent))
                Unit
            }
        }
    }
}
