/*
 * Applies one pending fling update, if there is one, to shared reference cells. It consumes the
 * update, merges it into the target fling state and stores the coerced offset. It also flags
 * whether that offset landed 0.5 or more away from the requested value, and returns whether an
 * update was pending.
 */
package app.callbacks2

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

class FlingSettleFunction(
    @JvmField val flingLogic: androidx.compose.foundation.gestures.j_2,
    @JvmField val targetFlingState: Ref.ObjectRef<Any?>,
    @JvmField val lastOffset: Ref.FloatRef,
    @JvmField val scrollLogic: androidx.compose.foundation.gestures.o_2,
    @JvmField val userDraggedSelection: Ref.BooleanRef,
) : Function1<Float, Boolean> {
    override fun invoke(targetValue: Float): Boolean {
        val pending = androidx.compose.foundation.gestures.j_2.d(flingLogic.e)
        if (pending != null) {
            flingLogic.e(pending)
            // The element must already be a non-null j_2.a_2, or the cast throws.
            val merged = (targetFlingState.element as androidx.compose.foundation.gestures.j_2.a_2).a(pending)
            targetFlingState.element = merged
            val coerceIn = scrollLogic.g(scrollLogic.e(merged.a))
            lastOffset.element = coerceIn
            // A NaN difference counts as near zero, so it leaves the flag false.
            userDraggedSelection.element = !FloatThresholds.isNearZero(coerceIn - targetValue)
        }
        return pending != null
    }
}
